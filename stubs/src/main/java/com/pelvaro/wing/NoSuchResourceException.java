// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * The farm publishes no resource of that name to the user.
 */
public class NoSuchResourceException extends ResourceUseException {

	public NoSuchResourceException(String message) {
		super(message);
	}
}
