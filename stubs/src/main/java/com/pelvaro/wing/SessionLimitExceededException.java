// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * The user already has as many sessions as the farm allows.
 */
public class SessionLimitExceededException extends ResourceUseException {

	public SessionLimitExceededException(String message) {
		super(message);
	}
}
