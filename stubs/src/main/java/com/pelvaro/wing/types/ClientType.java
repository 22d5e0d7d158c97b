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

	/**
	 * @return the type of that name, or null when there is none
	 */
	public static ClientType fromString(String name) {
		ClientType[] types = {ICA_30, RDP, RADE};
		for (int i = 0; i < types.length; i++) {
			if (types[i].name.equals(name)) {
				return types[i];
			}
		}
		return null;
	}

	public String toString() {
		return name;
	}
}
