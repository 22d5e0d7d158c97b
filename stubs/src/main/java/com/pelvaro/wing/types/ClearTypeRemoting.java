// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * Whether font smoothing is passed to a session.
 */
public class ClearTypeRemoting {

	public static final ClearTypeRemoting FONT_SMOOTHING_CLIENT_DEFAULT = new ClearTypeRemoting("ClientDefault");
	public static final ClearTypeRemoting FONT_SMOOTHING_NONE = new ClearTypeRemoting("None");

	private final String name;

	private ClearTypeRemoting(String name) {
		this.name = name;
	}

	public ClearTypeRemoting(ClearTypeRemoting other) {
		this(other.name);
	}

	public boolean equals(Object o) {
		return (o instanceof ClearTypeRemoting) && name.equals(((ClearTypeRemoting) o).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
