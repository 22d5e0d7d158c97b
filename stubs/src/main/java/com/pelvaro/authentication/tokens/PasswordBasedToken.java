// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * A token that carries the password the user signed in with.
 */
public interface PasswordBasedToken {

	String getPassword();
}
