// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The connection speed that session settings are tuned for.
 */
public final class BandwidthProfile {

	private static final List ALL = new ArrayList();

	public static final BandwidthProfile HIGH = new BandwidthProfile("High");
	public static final BandwidthProfile MEDIUM_HIGH = new BandwidthProfile("MediumHigh");
	public static final BandwidthProfile MEDIUM = new BandwidthProfile("Medium");
	public static final BandwidthProfile LOW = new BandwidthProfile("Low");

	private final String name;

	private BandwidthProfile(String name) {
		this.name = name;
		ALL.add(this);
	}

	/**
	 * @return the constant of that name in any letter case, or null for null or an unknown name
	 */
	public static BandwidthProfile fromString(String name) {
		for (Iterator i = ALL.iterator(); i.hasNext();) {
			BandwidthProfile value = (BandwidthProfile) i.next();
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
