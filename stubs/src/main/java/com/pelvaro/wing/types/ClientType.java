// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The kind of client that a session is launched with.
 */
public final class ClientType {

	public static final ClientType ICA_30 = new ClientType("ICA30");
	public static final ClientType RDP = new ClientType("RDP");
	public static final ClientType RADE = new ClientType("RADE");

	private final String name;

	private ClientType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
