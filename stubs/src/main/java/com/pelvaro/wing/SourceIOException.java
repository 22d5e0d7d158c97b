// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * A farm or other source of data could not be used.
 */
public class SourceIOException extends Exception {

	public SourceIOException(String message) {
		super(message);
	}
}
