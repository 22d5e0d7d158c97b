// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import com.pelvaro.wing.types.ClientType;

/**
 * How a resource is to be launched: the client type it is launched for (ICA_30 for a session on a
 * farm's server, RADE for streaming to the client).
 */
public class AppLaunchParams {

	private final ClientType clientType;
	private boolean supportOfflineStreamingLaunch;
	/** The client type the client prefers when this launch is its fallback; kept with the launch. */
	private ClientType primaryClientType;

	public AppLaunchParams(ClientType clientType) {
		this.clientType = clientType;
		this.primaryClientType = clientType;
	}

	public ClientType getClientType() {
		return clientType;
	}

	/**
	 * @param support whether a streamed application may also run while the client is offline
	 */
	public void setSupportOfflineStreamingLaunch(boolean support) {
		supportOfflineStreamingLaunch = support;
	}

	public boolean getSupportOfflineStreamingLaunch() {
		return supportOfflineStreamingLaunch;
	}

	public void setPrimaryClientType(ClientType primaryClientType) {
		this.primaryClientType = primaryClientType;
	}
}
