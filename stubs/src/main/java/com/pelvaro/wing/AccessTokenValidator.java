// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import com.pelvaro.authentication.tokens.AccessToken;

/**
 * Decides whether a user's access token may be used here.
 */
public interface AccessTokenValidator {

	AccessTokenValidity checkAccessTokenWithExpiry(AccessToken token) throws SourceIOException;
}
