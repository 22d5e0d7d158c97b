// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * A published resource could not be used.
 */
public class ResourceUseException extends Exception {

	public ResourceUseException(String message) {
		super(message);
	}
}
