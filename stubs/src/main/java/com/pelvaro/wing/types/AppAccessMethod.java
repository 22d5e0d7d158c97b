// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * How a published application reaches the user: run on the farm, or streamed to the client.
 */
public final class AppAccessMethod {

	private static final List ALL = new ArrayList();

	public static final AppAccessMethod REMOTE = new AppAccessMethod("Remote");
	public static final AppAccessMethod STREAMING = new AppAccessMethod("Streaming");

	private final String name;

	private AppAccessMethod(String name) {
		this.name = name;
		ALL.add(this);
	}

	/**
	 * @return the constant of that name in any letter case, or null for null or an unknown name
	 */
	public static AppAccessMethod fromString(String name) {
		for (Iterator i = ALL.iterator(); i.hasNext();) {
			AppAccessMethod value = (AppAccessMethod) i.next();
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
