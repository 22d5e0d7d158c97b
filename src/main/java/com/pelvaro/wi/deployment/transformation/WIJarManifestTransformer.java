/*
 * Stamps the manifest's Implementation-Version main attribute from the answer map as the manifest
 * is written. It does this by wrapping the writer in a decorator that overrides writeManifest.
 */
package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterDecorator;
import com.pelvaro.util.Validators;

import java.io.IOException;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class WIJarManifestTransformer extends JarManifestTransformer {

    public WIJarManifestTransformer(Map map) {
        super(map);
    }

    public JarOutputStreamWriter transform(JarOutputStreamWriter writer) {
        return new ManifestChanger(writer, answerMap);
    }

    private class ManifestChanger extends JarOutputStreamWriterDecorator {

        private final Map map;

        public ManifestChanger(JarOutputStreamWriter writer, Map map) {
            super(writer);
            // The map goes through Validators.assertNotNull and is stored without copying, so the
            // version is looked up when writeManifest runs, not when the writer is built.
            Validators.assertNotNull(map);
            this.map = map;
        }

        public void writeManifest(Manifest manifest) throws IOException {
            Attributes attribs = manifest.getMainAttributes();
            // The answer is put as it is and replaces any Implementation-Version already in the
            // main attributes.
            attribs.put(Attributes.Name.IMPLEMENTATION_VERSION, map.get("perforce.change.number"));
            super.writeManifest(manifest);
        }
    }

}
