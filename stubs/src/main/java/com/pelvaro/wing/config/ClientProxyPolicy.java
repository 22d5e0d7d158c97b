// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import java.util.ArrayList;
import java.util.List;
import com.pelvaro.wing.types.ProxySpecification;

/**
 * The proxies clients are told to use: the first rule that holds for a client, else the default.
 */
public class ClientProxyPolicy {

	private ProxySpecification defaultProxy;
	private final List rules = new ArrayList();

	public void setDefault(ProxySpecification proxy) {
		defaultProxy = proxy;
	}

	public void appendRule(ClientProxyRule rule) {
		rules.add(rule);
	}
}
