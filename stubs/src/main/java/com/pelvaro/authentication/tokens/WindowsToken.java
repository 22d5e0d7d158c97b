// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * The token of a user signed in to the operating system, in its short domain.
 */
public class WindowsToken extends SIDBasedToken {

	private final String shortDomain;

	public WindowsToken(String shortDomain, String[] groupSids) {
		super(groupSids);
		this.shortDomain = shortDomain;
	}

	public String getShortDomain() {
		return shortDomain;
	}
}
