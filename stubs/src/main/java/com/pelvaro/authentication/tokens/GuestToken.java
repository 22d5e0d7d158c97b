// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * The token of an anonymous user.
 */
public class GuestToken extends AccessToken {
}
