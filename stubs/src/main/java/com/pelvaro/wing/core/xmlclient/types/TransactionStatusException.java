// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient.types;

/**
 * A service answered a request with an error status.
 */
public class TransactionStatusException extends WireException {

	private final String status;

	public TransactionStatusException(String status) {
		super(status);
		this.status = status;
	}

	/**
	 * @return true when the service answered with that status
	 */
	public boolean isEqual(String status) {
		return this.status.equals(status);
	}
}
