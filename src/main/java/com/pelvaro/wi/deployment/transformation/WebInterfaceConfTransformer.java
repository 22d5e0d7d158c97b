/*
 * Replaces placeholder tokens in the default WebInterface.conf entry while a jar is written.
 * transform builds two maps through template methods: tokens to answer keys from
 * createReplacementMap, and the answers from createAnswerMap. It joins them in a JoinedMap for a
 * string replacer and pairs that replacer with an indicator matching only the conf entry, in a
 * composite transformer that wraps the writer. Subclasses must supply the answers and may add
 * tokens, and both maps are rebuilt on every transform call.
 */
package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.CompositeJarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.string.OutputStreamStringReplacer;
import com.pelvaro.io.streams.zip.ZipEntryIndicator;
import com.pelvaro.util.JoinedMap;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;

/**
 * Transformer for WebInterface.conf
 */
public abstract class WebInterfaceConfTransformer implements JarOutputStreamWriterTransformer {

    /**
     * Compared by exact name, suffix included, so this must run before entries are renamed to drop
     * .default.
     */
    protected static final String DEFAULT_WEB_INTERFACE_CONF_PATH = "WEB-INF/WebInterface.conf.default";

    protected static final String KEY_FARM_NAME = "[FARM_NAME]";
    protected static final String KEY_XML_SERVICE = "[XML_SERVICE]";
    protected static final String KEY_XML_SERVICE_PORT = "[XML_SERVICE_PORT]";
    protected static final String KEY_XML_SERVICE_PROTOCOL = "[XML_SERVICE_PROTOCOL]";
    protected static final String KEY_XML_SERVICE_SSL_PORT = "[XML_SERVICE_SSL_PORT]";
    protected static final String KEY_AGE_WEB_SERVICE_URL = "[AGE_WEB_SERVICE_URL]";
    protected static final String KEY_AG_PROMPT_PASSWORD = "[AG_PROMPT_PASSWORD]";
    protected static final String KEY_AGE_DEFAULT_AUTH_METHOD = "[AG_AUTHENTICATION_METHOD]";
    protected static final String KEY_AGE_COMMENT = "[AGE_COMMENT]";
    protected static final String KEY_AUTH_COMMENT = "[AUTH_COMMENT]";
    protected static final String KEY_DEFAULT_AUTH_METHOD = "[DEFAULT_AUTH_METHOD]";
    protected static final String KEY_APP_ACCESS_METHODS = "[APP_ACCESS_METHODS]";
    protected static final String KEY_AUTH_POINT = "[AUTH_POINT]";
    protected static final String KEY_PASSWORD_CHANGE_OPTION = "[USER_PASSWORD_CHANGE_OPTION]";
    protected static final String KEY_UI_BRANDING = "[USER_INTERFACE_BRANDING]";

    public JarOutputStreamWriter transform(JarOutputStreamWriter writer) {
        // createReplacementMap is evaluated before createAnswerMap, and each runs once per
        // transform.
        return new CompositeJarOutputStreamWriterTransformer(new OutputStreamStringReplacer(new JoinedMap(
                createReplacementMap(), createAnswerMap())), new ZipEntryIndicator() {
            public boolean evaluate(ZipEntry entry) {
                return DEFAULT_WEB_INTERFACE_CONF_PATH.equals(entry.getName());
            }
        }).transform(writer);
    }

    /**
     * <p>
     * Supplies the mapping between tokens in WebInterface.conf and deployment variables. Subclasses may override it
     * to add further mappings.
     * </p>
     * 
     * @return mapping of keys to be replaced to a map
     */
    protected Map createReplacementMap() {
        // A fresh mutable map on each call, so an override can add entries, as the WI subclass
        // does. Its values are answer keys, not final text: for example, [FARM_NAME] maps to
        // farm.name, the key to look up in the answers.
        Map replacementKeyMap = new HashMap();

        replacementKeyMap.put(KEY_FARM_NAME, "farm.name");
        replacementKeyMap.put(KEY_XML_SERVICE, "xml.service.host");
        replacementKeyMap.put(KEY_XML_SERVICE_PORT, "xml.service.port");
        replacementKeyMap.put(KEY_XML_SERVICE_PROTOCOL, "xml.service.protocol");
        replacementKeyMap.put(KEY_XML_SERVICE_SSL_PORT, "xml.service.sslrelay.port");
        replacementKeyMap.put(KEY_AGE_WEB_SERVICE_URL, "age.web.service.url");
        replacementKeyMap.put(KEY_AG_PROMPT_PASSWORD, "age.prompt.password");
        replacementKeyMap.put(KEY_AGE_COMMENT, "age.comment");
        replacementKeyMap.put(KEY_AGE_DEFAULT_AUTH_METHOD, "age.default.auth.method");
        replacementKeyMap.put(KEY_AUTH_COMMENT, "auth.comment");
        replacementKeyMap.put(KEY_DEFAULT_AUTH_METHOD, "default.auth.method");
        replacementKeyMap.put(KEY_APP_ACCESS_METHODS, "app.access.methods");
        replacementKeyMap.put(KEY_AUTH_POINT, "auth.point");
        replacementKeyMap.put(KEY_PASSWORD_CHANGE_OPTION, "allow.password.change");
        replacementKeyMap.put(KEY_UI_BRANDING, "user.interface.branding");

        return replacementKeyMap;
    }

    /**
     * Must return the answer values whose keys the replacement map refers to; a new map per call
     * keeps one transform from altering another's answers.
     */
    protected abstract Map createAnswerMap();
}
