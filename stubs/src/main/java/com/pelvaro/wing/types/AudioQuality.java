// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The sound quality of a session.
 */
public final class AudioQuality {

	private static final List ALL = new ArrayList();

	public static final AudioQuality HIGH = new AudioQuality("High");
	public static final AudioQuality MEDIUM = new AudioQuality("Medium");
	public static final AudioQuality LOW = new AudioQuality("Low");

	private final String name;

	private AudioQuality(String name) {
		this.name = name;
		ALL.add(this);
	}

	/**
	 * @return the constant of that name in any letter case, or null for null or an unknown name
	 */
	public static AudioQuality fromString(String name) {
		for (Iterator i = ALL.iterator(); i.hasNext();) {
			AudioQuality value = (AudioQuality) i.next();
			if (value.name.equalsIgnoreCase(name)) {
				return value;
			}
		}
		return null;
	}

	public String toString() {
		return name;
	}
}
