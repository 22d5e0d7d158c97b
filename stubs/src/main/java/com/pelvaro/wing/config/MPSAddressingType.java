// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

/**
 * How server addresses are given to clients.
 */
public final class MPSAddressingType {

	public static final MPSAddressingType DNS = new MPSAddressingType("DNS");
	public static final MPSAddressingType DNS_PORT = new MPSAddressingType("DNS-Port");
	public static final MPSAddressingType IPv4 = new MPSAddressingType("IPv4");
	public static final MPSAddressingType IPv4_PORT = new MPSAddressingType("IPv4-Port");

	private final String name;

	private MPSAddressingType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
