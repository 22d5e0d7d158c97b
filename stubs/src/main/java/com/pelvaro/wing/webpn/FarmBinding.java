// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.webpn;

import com.pelvaro.authentication.tokens.SIDBasedToken;

/**
 * A farm that a user's session is bound to, and the user's token for it.
 */
public class FarmBinding {

	private final String farmName;
	private final SIDBasedToken token;

	public FarmBinding(String farmName, SIDBasedToken token) {
		this.farmName = farmName;
		this.token = token;
	}

	public String getFarmName() {
		return farmName;
	}
}
