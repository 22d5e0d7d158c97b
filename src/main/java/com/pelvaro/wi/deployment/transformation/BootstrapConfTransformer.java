/*
 * Fills the placeholder tokens of the default bootstrap configuration entry while a jar is
 * written. transform reads the site root, site name, locale and config source type from the answer
 * map and adds fixed values for the other tokens. It builds a string replacer from that token map
 * and pairs it with an indicator that matches only the bootstrap entry. Both go to a composite
 * transformer, which wraps the writer.
 */
package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.CompositeJarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.string.OutputStreamStringReplacer;
import com.pelvaro.io.streams.zip.ZipEntryIndicator;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;

public class BootstrapConfTransformer implements JarOutputStreamWriterTransformer {

    private static final String DEFAULT_BOOTSTRAP_CONF_PATH = "WEB-INF/bootstrap.conf.default";
    private static final String WEBINTERFACE_CONF_FILE = "WebInterface.conf";
    private static final String AUTH_POINT_SETTING = "AuthenticationPoint=WebInterface";

    private static final String KEY_CONFIG_SOURCE_TYPE = "[CONFIG_SOURCE_TYPE]";
    private static final String KEY_CONFIG_SOURCE = "[CONFIG_LOCATION]";
    private static final String KEY_SITE_ID_ROOT = "[SITE_ID_ROOT]";
    private static final String KEY_SITE_NAME = "[SITE_NAME]";
    private static final String KEY_DEFAULT_LOCALE = "[DEFAULT_LOCALE]";
    private static final String KEY_AUTH_POINT = "[AUTH_POINT]";
    private static final String KEY_AG_PROMPT_PASSWORD = "[AG_PROMPT_PASSWORD]";
    private static final String KEY_AG_AUTH_SERVICE_URL = "[AG_AUTH_SERVICE_URL]";

    /**
     * Answer map passed in by the constructor; it is held, not copied, and read afresh on each
     * transform call.
     */
    private Map valueMap;

    public BootstrapConfTransformer(Map map) {
        valueMap = map;
    }

    public JarOutputStreamWriter transform(JarOutputStreamWriter writer) {
        String configType = (String) valueMap.get("config.source.type");

        // Unlike the WebInterface.conf token map, the values here are final text, not answer keys;
        // an answer key missing from the map puts a null value.
        HashMap replacementKeyMap = new HashMap();

        replacementKeyMap.put(KEY_SITE_ID_ROOT, valueMap.get("site.root"));
        replacementKeyMap.put(KEY_SITE_NAME, valueMap.get("site.name"));
        replacementKeyMap.put(KEY_DEFAULT_LOCALE, valueMap.get("locale"));
        replacementKeyMap.put(KEY_AUTH_POINT, AUTH_POINT_SETTING);
        // Both access-gateway tokens are always blanked to empty strings, and the auth point and
        // config location are fixed, whatever the answers hold.
        replacementKeyMap.put(KEY_AG_PROMPT_PASSWORD, "");
        replacementKeyMap.put(KEY_AG_AUTH_SERVICE_URL, "");
        replacementKeyMap.put(KEY_CONFIG_SOURCE, WEBINTERFACE_CONF_FILE);
        replacementKeyMap.put(KEY_CONFIG_SOURCE_TYPE, configType);

        return new CompositeJarOutputStreamWriterTransformer(new OutputStreamStringReplacer(replacementKeyMap),
                new ZipEntryIndicator() {
                    public boolean evaluate(ZipEntry entry) {
                        return DEFAULT_BOOTSTRAP_CONF_PATH.equals(entry.getName());
                    }
                }).transform(writer);
    }
}
