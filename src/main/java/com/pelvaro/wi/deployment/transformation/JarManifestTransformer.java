/*
 * Abstract base that holds the answer map for manifest transformers; subclasses read it through
 * the protected field in transform.
 */
package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;

import java.util.Map;

public abstract class JarManifestTransformer implements JarOutputStreamWriterTransformer {

    protected Map answerMap = null;

    public JarManifestTransformer(Map map) {
        this.answerMap = map;
    }

    public abstract JarOutputStreamWriter transform(JarOutputStreamWriter writer);

}
