// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * Why a desktop could not be given to the user.
 */
public final class DesktopUnavailableErrorType {

	public static final DesktopUnavailableErrorType NO_AVAILABLE_WORKSTATION = new DesktopUnavailableErrorType("NoAvailableWorkstation");
	public static final DesktopUnavailableErrorType CONNECTION_REFUSED = new DesktopUnavailableErrorType("ConnectionRefused");
	public static final DesktopUnavailableErrorType WORKSTATION_IN_MAINTENANCE = new DesktopUnavailableErrorType("WorkstationInMaintenance");
	public static final DesktopUnavailableErrorType OPERATION_IN_PROGRESS = new DesktopUnavailableErrorType("OperationInProgress");

	private final String name;

	private DesktopUnavailableErrorType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
