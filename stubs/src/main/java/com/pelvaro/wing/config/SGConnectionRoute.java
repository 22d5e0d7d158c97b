// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

/**
 * A route through a secure gateway, which reaches the server by its internal route.
 */
public class SGConnectionRoute extends ConnectionRoute {

	private final String gateway;
	private int gatewayPort;
	private boolean useSessionReliability;
	private STAGroup ticketAuthorities;
	private ConnectionRoute internalRoute;

	public SGConnectionRoute(String gateway) {
		this.gateway = gateway;
	}

	public void setGatewayPort(int port) {
		gatewayPort = port;
	}

	public void setUseSessionReliability(boolean use) {
		useSessionReliability = use;
	}

	public void setTicketAuthorities(STAGroup authorities) {
		ticketAuthorities = authorities;
	}

	public void setInternalRoute(ConnectionRoute route) {
		internalRoute = route;
	}
}
