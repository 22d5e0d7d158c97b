// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

/**
 * A direct route, to the server's normal or alternate address.
 */
public class SimpleConnectionRoute extends ConnectionRoute {

	private final boolean useAlternate;

	public SimpleConnectionRoute(boolean useAlternate) {
		this.useAlternate = useAlternate;
	}
}
