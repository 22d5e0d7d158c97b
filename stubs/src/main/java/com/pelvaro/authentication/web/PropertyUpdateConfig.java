// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authentication.web;

/**
 * Settings of a signed-in session that a reload of the configuration may change.
 */
public interface PropertyUpdateConfig {

	/**
	 * @return true when the newer settings change the session so much that it must end
	 */
	boolean hasCriticalUpdates(PropertyUpdateConfig newConfig);
}
