// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * The farm cannot give the resource now but asks the client to try again later; the cause of a
 * ResourceUnavailableException.
 */
public class RetryRequiredException extends Exception {

	private final long retryDelayHint;
	private final String retryKey;
	private final String retryReason;

	/**
	 * @param retryDelayHint the seconds to wait before trying again
	 * @param retryKey what the retry refers to, or null
	 * @param retryReason why, or null
	 */
	public RetryRequiredException(long retryDelayHint, String retryKey, String retryReason) {
		super(retryReason);
		this.retryDelayHint = retryDelayHint;
		this.retryKey = retryKey;
		this.retryReason = retryReason;
	}

	public long getRetryDelayHint() {
		return retryDelayHint;
	}

	public String getRetryKey() {
		return retryKey;
	}

	public String getRetryReason() {
		return retryReason;
	}
}
