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

	/**
	 * @return the type of that name, or null when there is none
	 */
	public static DesktopUnavailableErrorType fromString(String name) {
		DesktopUnavailableErrorType[] types = {NO_AVAILABLE_WORKSTATION, CONNECTION_REFUSED, WORKSTATION_IN_MAINTENANCE,
			OPERATION_IN_PROGRESS};
		for (int i = 0; i < types.length; i++) {
			if (types[i].name.equals(name)) {
				return types[i];
			}
		}
		return null;
	}

	public String toString() {
		return name;
	}
}
