// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.facadesupport;

import com.pelvaro.wing.util.Strings;

/**
 * Helpers of the pages that launch resources.
 */
public final class Support {

	private Support() {
	}

	/**
	 * @return the hash written in a launch file in place of its session sharing key, so that the
	 *		 file does not show what the key is made of; null for null
	 */
	public static String getSessionSharingKeyHash(String key) {
		return (key == null) ? null : Strings.getCryptoHash(key);
	}
}
