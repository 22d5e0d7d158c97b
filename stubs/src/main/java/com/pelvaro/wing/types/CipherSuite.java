// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * A set of ciphers for a secure channel.
 */
public final class CipherSuite {

	public static final CipherSuite GOV = new CipherSuite("GOV");

	private final String name;

	private CipherSuite(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
