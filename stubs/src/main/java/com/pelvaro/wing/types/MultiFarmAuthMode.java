// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * Which farms must accept the credentials when several farms are used.
 */
public final class MultiFarmAuthMode {

	public static final MultiFarmAuthMode ANY = new MultiFarmAuthMode("Any");
	public static final MultiFarmAuthMode PRIMARY = new MultiFarmAuthMode("Primary");
	public static final MultiFarmAuthMode ALL = new MultiFarmAuthMode("All");

	private final String name;

	private MultiFarmAuthMode(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
