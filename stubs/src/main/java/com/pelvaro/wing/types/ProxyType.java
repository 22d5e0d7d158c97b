// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The proxy a client is told to use.
 */
public final class ProxyType {

	public static final ProxyType NONE = new ProxyType("None");
	public static final ProxyType CLIENT = new ProxyType("Client");
	public static final ProxyType SOCKS = new ProxyType("SOCKS");
	public static final ProxyType HTTPS = new ProxyType("HTTPS");
	public static final ProxyType AUTO = new ProxyType("Auto");
	public static final ProxyType WPAD_AUTO = new ProxyType("WPAD");

	private final String name;

	private ProxyType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
