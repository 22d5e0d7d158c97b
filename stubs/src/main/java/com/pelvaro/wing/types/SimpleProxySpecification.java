// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * A proxy given by its type alone.
 */
public class SimpleProxySpecification extends ProxySpecification {

	public SimpleProxySpecification(ProxyType type) {
		super(type);
	}
}
