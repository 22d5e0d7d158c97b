/*
 * Keeps source entries out of the output by delegating to a FilteringTransformer whose indicator
 * accepts only names that do not start with src/.
 */
package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.zip.ZipEntryIndicator;

import java.util.Map;
import java.util.zip.ZipEntry;

/**
 * <p>
 * Class which will filter out entries under the <i>src/</i> directory
 * </p>
 * 
 */
public class SourceFilterTransformer implements JarOutputStreamWriterTransformer {

    private final FilteringTransformer transformer;

    public SourceFilterTransformer(Map ignored) {
        transformer = new FilteringTransformer(new ZipEntryIndicator() {
            public boolean evaluate(ZipEntry entry) {
                // The prefix test is case-sensitive and applies to the full entry name, so
                // src/a.java is dropped but lib/src/a.java and Src/a.java are kept.
                return !entry.getName().startsWith("src/");
            }
        });
    }

    public JarOutputStreamWriter transform(JarOutputStreamWriter writer) {
        return transformer.transform(writer);
    }
}
