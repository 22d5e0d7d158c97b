// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * What the directory holds of an account.
 */
public class FullAccountInfo {

	private final String sid;

	public FullAccountInfo(String sid) {
		this.sid = sid;
	}

	public String getSID() {
		return sid;
	}
}
