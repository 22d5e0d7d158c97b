// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The outcome of a password change.
 */
public final class ChangePasswordResult {

	public static final ChangePasswordResult SUCCESS = new ChangePasswordResult("Success");
	public static final ChangePasswordResult FAILED_CONSISTENCY_CHECK = new ChangePasswordResult("FailedConsistencyCheck");
	public static final ChangePasswordResult USER_OR_OLD_INVALID = new ChangePasswordResult("UserOrOldInvalid");
	public static final ChangePasswordResult NEW_INVALID = new ChangePasswordResult("NewInvalid");

	private final String name;

	private ChangePasswordResult(String name) {
		this.name = name;
	}

	/**
	 * @return the result of that name, or null when there is none
	 */
	public static ChangePasswordResult fromString(String name) {
		ChangePasswordResult[] results = {SUCCESS, FAILED_CONSISTENCY_CHECK, USER_OR_OLD_INVALID, NEW_INVALID};
		for (int i = 0; i < results.length; i++) {
			if (results[i].name.equals(name)) {
				return results[i];
			}
		}
		return null;
	}

	public String toString() {
		return name;
	}
}
