// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

import com.pelvaro.wing.util.Strings;

/**
 * An IPv4 address in dotted decimal form.
 */
public class IPv4Address {

	private final int address;

	/**
	 * @throws IllegalArgumentException when the text is not four numbers 0-255 joined by dots
	 */
	public IPv4Address(String text) {
		String[] parts = Strings.split(text, '.');
		if (parts.length != 4) {
			throw new IllegalArgumentException("Not an IPv4 address: " + text);
		}
		int value = 0;
		for (int i = 0; i < 4; i++) {
			int part;
			try {
				part = Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Not an IPv4 address: " + text);
			}
			if (part < 0 || part > 255 || parts[i].startsWith("+")) {
				throw new IllegalArgumentException("Not an IPv4 address: " + text);
			}
			value = (value << 8) | part;
		}
		address = value;
	}
}
