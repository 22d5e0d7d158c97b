// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * A directory tree user, the context it is in, and its password.
 */
public class NDSCredentials extends AccessToken {

	private final String context;

	public NDSCredentials(String context) {
		this.context = context;
	}

	public String getContext() {
		return context;
	}
}
