/*
 * Replaces the web application name token in the default context descriptor entry. All the setup
 * happens in the constructor, which passes its composite superclass a replacer over the joined
 * token and answer maps and an exact-name indicator.
 */
package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.CompositeJarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.string.OutputStreamStringReplacer;
import com.pelvaro.io.streams.zip.ZipEntryIndicator;
import com.pelvaro.util.JoinedMap;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;

/**
 * <p>
 * Class responsible for transforming <b>WEB-INF/weblogic.xml</b> (weblogic context definition)
 * </p>
 * 
 */
public class WeblogicContextTransformer extends CompositeJarOutputStreamWriterTransformer {
	/**
	 * Includes the .default suffix, so entries must reach this transformer before any renaming
	 * drops it.
	 */
	private static final String DEFAULT_WEBLOGIC_CONTEXT_PATH = "WEB-INF/weblogic.xml.default";

	private static final String KEY_WEBAPP_NAME = "[WEBAPP_NAME]";

	/**
	 * Static and shared by all instances: it maps the one token to the webapp.name answer key.
	 */
	private static final HashMap replacementKeyMap = new HashMap();
	static {
		replacementKeyMap.put(KEY_WEBAPP_NAME 	 , "webapp.name");
	}

	public WeblogicContextTransformer(Map answers) {
		super(new OutputStreamStringReplacer(new JoinedMap(replacementKeyMap, answers)), new ZipEntryIndicator() {
			public boolean evaluate(ZipEntry entry) {
				return DEFAULT_WEBLOGIC_CONTEXT_PATH.equals(entry.getName());
			}
		});
	}

}
