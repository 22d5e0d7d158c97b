// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient;

import com.pelvaro.wing.StaticEnvironmentAdaptor;

/**
 * How the XML client talks to a service: timeout, retries and socket pooling.
 */
public class IOConfig {

	private final int timeoutMillis;
	private final int retries;
	private final boolean socketPooling;
	private final int pooledSockets;
	private final StaticEnvironmentAdaptor environment;

	public IOConfig(int timeoutMillis, int retries, boolean socketPooling, int pooledSockets,
		StaticEnvironmentAdaptor environment) {
		this.timeoutMillis = timeoutMillis;
		this.retries = retries;
		this.socketPooling = socketPooling;
		this.pooledSockets = pooledSockets;
		this.environment = environment;
	}

	public int getTimeoutMillis() {
		return timeoutMillis;
	}
}
