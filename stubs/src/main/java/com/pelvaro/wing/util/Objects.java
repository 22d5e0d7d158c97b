// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

/**
 * Object helpers.
 */
public final class Objects {

	private Objects() {
	}

	/**
	 * @return true when both are null, or equal; arrays are compared by their contents
	 */
	public static boolean equals(Object a, Object b) {
		return java.util.Objects.deepEquals(a, b);
	}
}
