// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.pnagent;

import com.pelvaro.wing.AccessPrefs;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What a request knows beside its own content: the device it comes from, the farms it goes to and
 * the settings of the sessions it launches.
 */
public class RequestContext {

	private final ClientDevice clientDevice = new ClientDevice();
	private final Set activeFarms = new LinkedHashSet();
	private final AccessPrefs accessPrefs = new AccessPrefs();

	RequestContext(String farmName) {
		activeFarms.add(farmName);
	}

	public ClientDevice getClientDevice() {
		return clientDevice;
	}

	/**
	 * @return the names of the farms the request is served from, in order; the set may be changed
	 */
	public Set getActiveFarms() {
		return activeFarms;
	}

	public AccessPrefs getAccessPrefs() {
		return accessPrefs;
	}
}
