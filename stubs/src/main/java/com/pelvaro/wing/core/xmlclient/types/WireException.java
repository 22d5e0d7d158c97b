// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient.types;

/**
 * A service could not be reached, or its answer could not be read.
 */
public class WireException extends Exception {

	public WireException(String message) {
		super(message);
	}
}
