// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * An account name and the form it is written in.
 */
public class AccountInformation {

	private final String name;
	private final AccountInfoType type;

	public AccountInformation(String name, AccountInfoType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object o) {
		if (!(o instanceof AccountInformation)) {
			return false;
		}
		AccountInformation other = (AccountInformation) o;
		return type == other.type && (name == null ? other.name == null : name.equalsIgnoreCase(other.name));
	}

	public int hashCode() {
		return name == null ? 0 : name.toLowerCase().hashCode();
	}
}
