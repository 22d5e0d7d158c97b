// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * A user name, domain and password.
 */
public class UserDomainPasswordCredentials extends AccessToken {

	private final String domain;

	public UserDomainPasswordCredentials(String domain) {
		this.domain = domain;
	}

	public String getDomain() {
		return domain;
	}
}
