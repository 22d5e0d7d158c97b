// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import com.pelvaro.wing.types.DesktopUnavailableErrorType;

/**
 * A desktop could not be given to the user, for the reason its error type tells.
 */
public class DesktopUnavailableException extends ResourceUnavailableException {

	private final DesktopUnavailableErrorType errorType;

	public DesktopUnavailableException(DesktopUnavailableErrorType errorType) {
		super(String.valueOf(errorType));
		this.errorType = errorType;
	}

	public DesktopUnavailableErrorType getErrorType() {
		return errorType;
	}
}
