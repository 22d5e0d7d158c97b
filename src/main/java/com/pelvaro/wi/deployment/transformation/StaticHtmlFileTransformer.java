package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.CompositeJarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.string.OutputStreamStringReplacer;
import com.pelvaro.io.streams.zip.ZipEntryIndicator;
import com.pelvaro.wi.deployment.localization.Localisor;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

/**
 * <p>
 * Class responsible for substituting static html files tokens with values obtained from localization bundles. These
 * files are modified on the fly regardless of the locale information provided by the user.
 * </p>
 * 
 */
public class StaticHtmlFileTransformer implements JarOutputStreamWriterTransformer {
    private static final String HTML_TOKENS_BUNDLE = "htmlToken";

    /**
     * This matches names ending in ".html.default", such as "WEB-INF/login.html.default". An
     * already renamed "login.html" is not rewritten.
     */
    private static final String FILE_PATH_REGEXP = "^.*\\.html\\.default$";
    private static final Pattern filePathPattern = Pattern.compile(FILE_PATH_REGEXP);

    public StaticHtmlFileTransformer(Map ignored) {

    }

    public JarOutputStreamWriter transform(JarOutputStreamWriter writer) {
        // The bundle is looked up on each transform call rather than at construction.
        ResourceBundle htmlTokensBundle = Localisor.getBundle(HTML_TOKENS_BUNDLE);

        return new CompositeJarOutputStreamWriterTransformer(new OutputStreamStringReplacer(
                new ResourceBundleSourcedMap(htmlTokensBundle)), new ZipEntryIndicator() {
            public boolean evaluate(ZipEntry entry) {
                return filePathPattern.matcher(entry.getName()).matches();
            }
        }).transform(writer);
    }

    /**
     * <p>
     * Class which is created to bridge the gap between the java.util.ResourceBundle and java.util.Map
     * </p>
     * 
     */
    private static class ResourceBundleSourcedMap extends HashMap {
        public ResourceBundleSourcedMap(ResourceBundle htmlTokensBundle) {
            Enumeration htmlTokens = htmlTokensBundle.getKeys();
            while (htmlTokens.hasMoreElements()) {
                String token = (String) htmlTokens.nextElement();
                // Each bundle key is wrapped in brackets to form its token, so key "Title"
                // replaces "[Title]". getString throws ClassCastException if a value is not a
                // string. getKeys also yields keys inherited from parent bundles.
                this.put("[" + token + "]", htmlTokensBundle.getString(token));
            }
        }
    }
}
