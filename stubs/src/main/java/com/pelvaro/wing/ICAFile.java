// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A launch file: sections of key=value settings, written as "[Section]" lines each followed by its
 * settings, in the order they were first set. In a template, APPLICATION_NAME in section names,
 * keys and values stands for the application launched; it is written as the name given with
 * setApplicationName.
 */
public class ICAFile {

	public static final String APPLICATION_NAME = "_$_APPNAME_$_";

	/** Section name to its settings, key to value. */
	private final Map sections = new LinkedHashMap();
	private final boolean template;
	private String applicationName;

	private ICAFile(boolean template) {
		this.template = template;
	}

	/**
	 * Reads a file: "[Section]" lines, "key=value" lines in the section above them; empty lines and
	 * lines that start with ';' are skipped.
	 *
	 * @param template whether the file is a template whose APPLICATION_NAME is filled in
	 * @throws IOException when the text cannot be read or a setting stands before any section
	 */
	public static ICAFile fromReader(Reader reader, boolean template) throws IOException {
		ICAFile file = new ICAFile(template);
		BufferedReader lines = new BufferedReader(reader);
		String section = null;
		for (String line = lines.readLine(); line != null; line = lines.readLine()) {
			line = line.trim();
			int equals = line.indexOf('=');
			if (line.length() == 0 || line.startsWith(";")) {
				continue;
			} else if (line.startsWith("[") && line.endsWith("]")) {
				section = line.substring(1, line.length() - 1);
				if (!file.sections.containsKey(section)) {
					file.sections.put(section, new LinkedHashMap());
				}
			} else if (section == null || equals < 0) {
				throw new IOException("Not a line of a launch file: " + line);
			} else {
				file.setValue(section, line.substring(0, equals).trim(), line.substring(equals + 1).trim());
			}
		}
		return file;
	}

	/**
	 * @param name the application written in place of APPLICATION_NAME, when the file is a template
	 */
	public void setApplicationName(String name) {
		applicationName = name;
	}

	/**
	 * @return the value, or null when the section has no such key
	 */
	public String getValue(String section, String key) {
		Map settings = (Map) sections.get(section);
		return (settings == null) ? null : (String) settings.get(key);
	}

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
			text.append('[').append(fill(section.getKey())).append("]\r\n");
			for (Iterator j = ((Map) section.getValue()).entrySet().iterator(); j.hasNext();) {
				Map.Entry setting = (Map.Entry) j.next();
				text.append(fill(setting.getKey())).append('=').append(fill(setting.getValue())).append("\r\n");
			}
		}
		return text.toString();
	}

	private String fill(Object text) {
		return (template && applicationName != null) ? ((String) text).replace(APPLICATION_NAME, applicationName)
			: (String) text;
	}
}
