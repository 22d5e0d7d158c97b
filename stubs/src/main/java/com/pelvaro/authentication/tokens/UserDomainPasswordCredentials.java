// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * A user name, domain and password: the token that a request's credentials make. Its group SIDs
 * are unknown until a farm has checked it.
 */
public class UserDomainPasswordCredentials extends SIDBasedToken implements PasswordBasedToken {

	private final String userName;
	private final String domain;
	private final String password;

	public UserDomainPasswordCredentials(String userName, String domain, String password) {
		super(null);
		this.userName = userName;
		this.domain = domain;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getDomain() {
		return domain;
	}

	public String getPassword() {
		return password;
	}
}
