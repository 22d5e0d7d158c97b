// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import com.pelvaro.wing.types.AccessTokenValidationResult;

/**
 * The result of validating an access token, with what is known of its password's expiry.
 */
public class AccessTokenValidity {

	private final AccessTokenValidationResult result;

	public AccessTokenValidity(AccessTokenValidationResult result) {
		this.result = result;
	}

	public AccessTokenValidationResult getValidationResult() {
		return result;
	}

	/**
	 * @return true when the password is valid but within its expiry warning period
	 */
	public boolean isPasswordWarningRequired() {
		return result == AccessTokenValidationResult.SUCCESS_IN_EXPIRY_PERIOD;
	}

	/**
	 * @return the days until the password expires, or -1 when the validation did not tell
	 */
	public int getDaysUntilPasswordExpiry() {
		return -1;
	}
}
