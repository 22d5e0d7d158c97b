// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The colour depth of a session.
 */
public final class ColorDepth {

	public static final ColorDepth COLOR_16 = new ColorDepth("16", 1);
	public static final ColorDepth COLOR_256 = new ColorDepth("256", 2);
	public static final ColorDepth COLOR_HIGH = new ColorDepth("High", 4);
	public static final ColorDepth COLOR_TRUE = new ColorDepth("True", 8);

	private final String name;
	private final int icaCode;

	private ColorDepth(String name, int icaCode) {
		this.name = name;
		this.icaCode = icaCode;
	}

	/**
	 * @return the depth's code in a launch file: 1, 2, 4 or 8
	 */
	public int toICA() {
		return icaCode;
	}

	public String toString() {
		return name;
	}
}
