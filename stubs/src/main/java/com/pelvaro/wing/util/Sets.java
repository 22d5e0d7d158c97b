// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.util.Collection;
import java.util.Set;

/**
 * Set helpers.
 */
public final class Sets {

	private Sets() {
	}

	/**
	 * Adds every element of the collection to the set; a null collection adds nothing.
	 */
	public static void addAll(Set set, Collection elements) {
		if (elements != null) {
			set.addAll(elements);
		}
	}
}
