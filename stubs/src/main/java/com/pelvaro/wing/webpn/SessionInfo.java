// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.webpn;

/**
 * A user's session on a farm: its id, the resource it runs and whether it is Active or
 * Disconnected.
 */
public class SessionInfo {

	private final String farmName;
	private final String id;
	private final String resourceName;
	private final String state;

	public SessionInfo(String farmName, String id, String resourceName, String state) {
		this.farmName = farmName;
		this.id = id;
		this.resourceName = resourceName;
		this.state = state;
	}

	public String getFarmName() {
		return farmName;
	}

	public String getId() {
		return id;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getState() {
		return state;
	}
}
