// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Where Windows key combinations go: to the local desktop, the session, or the session when it is full screen.
 */
public final class KeyPassthroughOption {

	private static final List ALL = new ArrayList();

	public static final KeyPassthroughOption LOCAL = new KeyPassthroughOption("Local");
	public static final KeyPassthroughOption REMOTE = new KeyPassthroughOption("Remote");
	public static final KeyPassthroughOption FULL_SCREEN_ONLY = new KeyPassthroughOption("FullScreenOnly");

	private final String name;

	private KeyPassthroughOption(String name) {
		this.name = name;
		ALL.add(this);
	}

	/**
	 * @return the constant of that name in any letter case, or null for null or an unknown name
	 */
	public static KeyPassthroughOption fromString(String name) {
		for (Iterator i = ALL.iterator(); i.hasNext();) {
			KeyPassthroughOption value = (KeyPassthroughOption) i.next();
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
