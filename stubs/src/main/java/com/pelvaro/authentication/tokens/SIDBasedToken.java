// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * A token of a directory account, which carries the security ids of the account's groups.
 */
public abstract class SIDBasedToken extends AccessToken {

	private final String[] groupSids;

	protected SIDBasedToken(String[] groupSids) {
		this.groupSids = groupSids;
	}

	public String[] getGroupSids() {
		return groupSids;
	}
}
