// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * A token of a directory account, which carries the security ids of the account's groups once
 * they are known.
 */
public abstract class SIDBasedToken extends AccessToken {

	private String[] groupSids;

	protected SIDBasedToken(String[] groupSids) {
		this.groupSids = groupSids;
	}

	/**
	 * @return the group SIDs, or null while they are not known
	 */
	public String[] getGroupSids() {
		return groupSids;
	}

	public void setGroupSids(String[] groupSids) {
		this.groupSids = groupSids;
	}
}
