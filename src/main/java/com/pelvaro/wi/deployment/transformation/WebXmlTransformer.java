/*
 * Replaces the credential vault token in WEB-INF/web.xml. It configures its composite superclass
 * in the constructor with a replacer over the joined token and answer maps and an exact-name
 * indicator.
 */
package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.CompositeJarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.string.OutputStreamStringReplacer;
import com.pelvaro.io.streams.zip.ZipEntryIndicator;
import com.pelvaro.util.JoinedMap;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;

public class WebXmlTransformer extends CompositeJarOutputStreamWriterTransformer {
	private static final String WEB_XML_PATH = "WEB-INF/web.xml";

	private static final String KEY_CRED_MGR_RESOURCE_NAME = "[CRED_MGR_RESOURCE_NAME]";

	/**
	 * Static and filled once, so every instance shares this one-entry map from token to answer
	 * key.
	 */
	private static final HashMap replacementKeyMap = new HashMap();
	static {
		replacementKeyMap.put(KEY_CRED_MGR_RESOURCE_NAME 	 , "credential.vault.name");
	}

	public WebXmlTransformer(Map answers) {
		super(new OutputStreamStringReplacer(new JoinedMap(replacementKeyMap, answers)), new ZipEntryIndicator() {
			public boolean evaluate(ZipEntry entry) {
				// The name has no .default suffix, so unlike the other conf transformers this
				// matches the entry as named in the jar.
				return WEB_XML_PATH.equals(entry.getName());
			}
		});
	}

}
