// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import com.pelvaro.wing.types.ProxySpecification;

/**
 * The proxy for the clients whose address meets a condition.
 */
public class ClientProxyRule {

	private final AddressCondition condition;
	private final ProxySpecification proxy;

	public ClientProxyRule(AddressCondition condition, ProxySpecification proxy) {
		this.condition = condition;
		this.proxy = proxy;
	}
}
