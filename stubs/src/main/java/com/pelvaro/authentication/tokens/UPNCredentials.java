// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * A user principal name (user@domain) and password.
 */
public class UPNCredentials extends AccessToken {

	private final String upn;

	public UPNCredentials(String upn) {
		this.upn = upn;
	}

	/**
	 * @return the part of the principal name after the last '@', or "" when there is none
	 */
	public String getFullDomain() {
		int at = upn.lastIndexOf('@');
		return (at < 0) ? "" : upn.substring(at + 1);
	}
}
