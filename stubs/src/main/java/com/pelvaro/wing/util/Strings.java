/*
 * Stand-in for the maker's outside string utilities (com.pelvaro.wing.util), which no registry
 * serves: only the members this project calls, written from their callers.
 */
package com.pelvaro.wing.util;

public final class Strings {

	private Strings() {
	}

	public static boolean contains(String s, String part) {
		return s != null && s.indexOf(part) >= 0;
	}

	public static boolean isEmptyOrWhiteSpace(String s) {
		return s == null || s.trim().length() == 0;
	}
}
