// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * A farm or other source of data could not be reached; another one may answer.
 */
public class SourceUnavailableException extends SourceIOException {

	public SourceUnavailableException(String message) {
		super(message);
	}
}
