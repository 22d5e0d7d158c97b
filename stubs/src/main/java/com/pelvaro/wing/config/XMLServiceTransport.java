// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

/**
 * How the XML service of a farm is reached.
 */
public final class XMLServiceTransport {

	public static final XMLServiceTransport HTTP = new XMLServiceTransport("HTTP");
	public static final XMLServiceTransport HTTPS = new XMLServiceTransport("HTTPS");
	public static final XMLServiceTransport SSL_RELAY = new XMLServiceTransport("SSL");

	private final String name;

	private XMLServiceTransport(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
