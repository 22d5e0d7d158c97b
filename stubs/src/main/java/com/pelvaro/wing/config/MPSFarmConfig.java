// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A farm and the XML service connections that reach it.
 */
public class MPSFarmConfig {

	private final String name;
	private final List connections = new ArrayList();
	private long failedServerBypassDuration;
	private boolean useLoadBalancing;
	private int ticketTimeToLive;
	private int radeTicketTimeToLive;
	private boolean ftaEnabled;

	public MPSFarmConfig(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the MPSConnectionConfig of each connection, in the order added
	 */
	public Collection getConnections() {
		return connections;
	}

	public void addConnection(MPSConnectionConfig connection) {
		connections.add(connection);
	}

	public void setFailedServerBypassDuration(long duration) {
		failedServerBypassDuration = duration;
	}

	public void setUseLoadBalancing(boolean use) {
		useLoadBalancing = use;
	}

	public void setTicketTimeToLive(int seconds) {
		ticketTimeToLive = seconds;
	}

	public void setRadeTicketTimeToLive(int seconds) {
		radeTicketTimeToLive = seconds;
	}

	public void setFTAEnabled(boolean enabled) {
		ftaEnabled = enabled;
	}
}
