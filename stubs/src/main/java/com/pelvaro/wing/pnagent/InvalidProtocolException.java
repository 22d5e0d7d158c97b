// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.pnagent;

/**
 * A request or an answer that does not follow the protocol.
 */
public class InvalidProtocolException extends Exception {

	public InvalidProtocolException(String message) {
		super(message);
	}
}
