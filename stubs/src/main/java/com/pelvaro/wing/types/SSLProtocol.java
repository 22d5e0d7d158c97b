// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * A secure channel protocol.
 */
public final class SSLProtocol {

	public static final SSLProtocol SSL = new SSLProtocol("SSL");
	public static final SSLProtocol TLS = new SSLProtocol("TLS");

	private final String name;

	private SSLProtocol(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
