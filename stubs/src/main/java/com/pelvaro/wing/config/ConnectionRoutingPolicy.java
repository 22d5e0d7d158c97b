// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes of client connections: the first rule that holds for a client, else the default.
 */
public class ConnectionRoutingPolicy {

	private ConnectionRoute defaultRoute;
	private final List rules = new ArrayList();

	public void setDefault(ConnectionRoute route) {
		defaultRoute = route;
	}

	public void appendRule(ConnectionRoutingRule rule) {
		rules.add(rule);
	}
}
