// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * What a farm gave for a session launched on one of its servers: the server's address, the logon
 * ticket, and how long the two requests took.
 */
public class AppLaunchInfo {

	private final String farmName;
	private final String resourceName;
	private final boolean desktop;
	private final String address;
	private final String ticket;
	private final long nameResolutionDuration;
	private final long ticketRequestDuration;
	private boolean seamless = true;

	public AppLaunchInfo(String farmName, String resourceName, boolean desktop, String address, String ticket,
		long nameResolutionDuration, long ticketRequestDuration) {
		this.farmName = farmName;
		this.resourceName = resourceName;
		this.desktop = desktop;
		this.address = address;
		this.ticket = ticket;
		this.nameResolutionDuration = nameResolutionDuration;
		this.ticketRequestDuration = ticketRequestDuration;
	}

	public String getFarmName() {
		return farmName;
	}

	public String getResourceName() {
		return resourceName;
	}

	public boolean getIsDesktop() {
		return desktop;
	}

	public String getAddress() {
		return address;
	}

	public String getTicket() {
		return ticket;
	}

	/**
	 * @return the milliseconds the farm took to find the server
	 */
	public long getNameResolutionDuration() {
		return nameResolutionDuration;
	}

	/**
	 * @return the milliseconds the farm took to give the ticket
	 */
	public long getTicketRequestDuration() {
		return ticketRequestDuration;
	}

	/**
	 * @return whether the application shows in windows of its own on the client's desktop (true
	 *		 until set)
	 */
	public boolean isSeamless() {
		return seamless;
	}

	public void setSeamless(boolean seamless) {
		this.seamless = seamless;
	}
}
