// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * What a user may do to get past an error, e.g. restart the desktop that does not answer.
 */
public final class ErrorResolution {

	public static final ErrorResolution RESTART_DESKTOP = new ErrorResolution("RestartDesktop");

	private final String name;

	private ErrorResolution(String name) {
		this.name = name;
	}

	/**
	 * @return the resolution of that name, or null when there is none
	 */
	public static ErrorResolution fromString(String name) {
		return RESTART_DESKTOP.name.equals(name) ? RESTART_DESKTOP : null;
	}

	public String toString() {
		return name;
	}
}
