// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * The user's access token was refused; the message is the key of the reason, e.g.
 * "AccountLockedOut".
 */
public class AccessTokenException extends Exception {

	public AccessTokenException(String messageKey) {
		super(messageKey);
	}
}
