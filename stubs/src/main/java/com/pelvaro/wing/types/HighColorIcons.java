// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon sizes to ask the farm for, in order of preference, as codes: 1 (16 pixels),
 * 2 (32 pixels), 4 (48 pixels), or 0 for none.
 */
public class HighColorIcons {

	private final List sizes = new ArrayList();

	/**
	 * @throws IllegalArgumentException for a code that is not 0, 1, 2 or 4
	 * @throws IllegalStateException for a size already added, or "none" mixed with sizes
	 */
	public void addIconSize(int code) {
		if (code != 0 && code != 1 && code != 2 && code != 4) {
			throw new IllegalArgumentException("Not an icon size code: " + code);
		}
		Integer size = new Integer(code);
		if (sizes.contains(size) || (!sizes.isEmpty() && (code == 0 || sizes.contains(new Integer(0))))) {
			throw new IllegalStateException("Icon size " + code + " cannot be added to " + sizes);
		}
		sizes.add(size);
	}
}
