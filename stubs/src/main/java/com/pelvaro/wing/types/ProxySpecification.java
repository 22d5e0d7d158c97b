// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The proxy a client is told to use.
 */
public abstract class ProxySpecification {

	private final ProxyType type;

	protected ProxySpecification(ProxyType type) {
		this.type = type;
	}
}
