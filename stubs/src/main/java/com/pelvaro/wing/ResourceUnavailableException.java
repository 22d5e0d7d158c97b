// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * A published resource exists but is not available now.
 */
public class ResourceUnavailableException extends ResourceUseException {

	public ResourceUnavailableException(String message) {
		super(message);
	}

	/**
	 * @param cause why, e.g. a SourceUnavailableException when the farm could not be reached
	 */
	public ResourceUnavailableException(String message, Throwable cause) {
		super(message);
		initCause(cause);
	}
}
