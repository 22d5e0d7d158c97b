// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The outcome of validating an access token.
 */
public final class AccessTokenValidationResult {

	public static final AccessTokenValidationResult SUCCESS = new AccessTokenValidationResult("Success");
	public static final AccessTokenValidationResult FAILED = new AccessTokenValidationResult("Failed");
	public static final AccessTokenValidationResult SUCCESS_IN_EXPIRY_PERIOD = new AccessTokenValidationResult("SuccessInExpiryPeriod");

	private final String name;

	private AccessTokenValidationResult(String name) {
		this.name = name;
	}

	/**
	 * @return true for both kinds of success
	 */
	public boolean isSuccess() {
		return this != FAILED;
	}

	public String toString() {
		return name;
	}
}
