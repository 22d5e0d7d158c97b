// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.tokens;

/**
 * What a user signed in with.
 */
public abstract class AccessToken {
}
