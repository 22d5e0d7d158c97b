// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The form an account name is written in; SAM is DOMAIN\\name.
 */
public final class AccountInfoType {

	public static final AccountInfoType SAM = new AccountInfoType("SAM");

	private final String name;

	private AccountInfoType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
