// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authenticators;

/**
 * An authenticator's settings are not usable.
 */
public class AuthenticatorInitializationException extends Exception {

	public AuthenticatorInitializationException(String message) {
		super(message);
	}
}
