// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * A proxy given by its type and address.
 */
public class DirectProxySpecification extends ProxySpecification {

	private final ServiceAddress address;

	public DirectProxySpecification(ProxyType type, ServiceAddress address) {
		super(type);
		this.address = address;
	}
}
