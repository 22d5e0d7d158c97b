// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * What a farm gave for an application streamed to the client: a ticket that the streaming client
 * redeems with the site's streaming page.
 */
public class StreamedAppLaunchInfo {

	private final String farmName;
	private final String applicationName;
	private final String ticket;
	private final boolean offline;

	public StreamedAppLaunchInfo(String farmName, String applicationName, String ticket, boolean offline) {
		this.farmName = farmName;
		this.applicationName = applicationName;
		this.ticket = ticket;
		this.offline = offline;
	}

	public String getFarmName() {
		return farmName;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getTicket() {
		return ticket;
	}

	/**
	 * @return whether the application may also run while the client is offline
	 */
	public boolean isOffline() {
		return offline;
	}
}
