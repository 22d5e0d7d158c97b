// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A streaming launch file: the settings of the streamed launch in a "[RADE]" section, in the order
 * they were first set, followed by the sections of a launch file that the client uses when it
 * cannot stream.
 */
public class RADFile {

	public static final String SECTION = "RADE";

	private final Map settings = new LinkedHashMap();

	public void setValue(String key, String value) {
		settings.put(key, value);
	}

	/**
	 * @param icaFile the launch file to add, or null
	 */
	public String toString(ICAFile icaFile) {
		StringBuffer text = new StringBuffer("[").append(SECTION).append("]\r\n");
		for (Iterator i = settings.entrySet().iterator(); i.hasNext();) {
			Map.Entry setting = (Map.Entry) i.next();
			text.append(setting.getKey()).append('=').append(setting.getValue()).append("\r\n");
		}
		return (icaFile == null) ? text.toString() : text.append(icaFile).toString();
	}
}
