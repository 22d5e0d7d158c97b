// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.util.Map;

/**
 * Map helpers.
 */
public final class Maps {

	private Maps() {
	}

	/**
	 * @return true when both are null, or hold the same entries
	 */
	public static boolean equals(Map a, Map b) {
		return (a == null) ? (b == null) : a.equals(b);
	}
}
