// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * A published resource exists but is not available now.
 */
public class ResourceUnavailableException extends ResourceUseException {

	public ResourceUnavailableException(String message) {
		super(message);
	}
}
