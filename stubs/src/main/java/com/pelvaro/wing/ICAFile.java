// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A launch file: sections of key=value settings, written as "[Section]" lines each followed by its
 * settings, in the order they were first set.
 */
public class ICAFile {

	/** Section name to its settings, key to value. */
	private final Map sections = new LinkedHashMap();

	public void setValue(String section, String key, String value) {
		Map settings = (Map) sections.get(section);
		if (settings == null) {
			settings = new LinkedHashMap();
			sections.put(section, settings);
		}
		settings.put(key, value);
	}

	public String toString() {
		StringBuffer text = new StringBuffer();
		for (Iterator i = sections.entrySet().iterator(); i.hasNext();) {
			Map.Entry section = (Map.Entry) i.next();
			text.append('[').append(section.getKey()).append("]\r\n");
			for (Iterator j = ((Map) section.getValue()).entrySet().iterator(); j.hasNext();) {
				Map.Entry setting = (Map.Entry) j.next();
				text.append(setting.getKey()).append('=').append(setting.getValue()).append("\r\n");
			}
		}
		return text.toString();
	}
}
