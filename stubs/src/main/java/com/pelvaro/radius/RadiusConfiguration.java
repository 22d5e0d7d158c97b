// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.radius;

import java.util.List;

/**
 * The RADIUS servers that second-factor sign-in goes to, and how they are used.
 */
public class RadiusConfiguration {

	private final List servers;
	private final String realm;
	private final boolean loadBalancing;
	private final int requestTimeout;
	private final int failedServerDuration;

	public RadiusConfiguration(List servers, String realm, boolean loadBalancing, int requestTimeout,
		int failedServerDuration) {
		this.servers = servers;
		this.realm = realm;
		this.loadBalancing = loadBalancing;
		this.requestTimeout = requestTimeout;
		this.failedServerDuration = failedServerDuration;
	}
}
