// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.sdk.security.exceptions;

/**
 * An SSL connection failed; the code names the reason's message in the ssl_strings bundle,
 * filled with the inserts.
 */
public class SslException extends Exception {

	private final String errorMessageCode;
	private final Object[] errorMessageInserts;

	public SslException(String errorMessageCode, Object[] errorMessageInserts, Throwable cause) {
		super(errorMessageCode, cause);
		this.errorMessageCode = errorMessageCode;
		this.errorMessageInserts = errorMessageInserts;
	}

	public String getErrorMessageCode() {
		return errorMessageCode;
	}

	public Object[] getErrorMessageInserts() {
		return errorMessageInserts;
	}
}
