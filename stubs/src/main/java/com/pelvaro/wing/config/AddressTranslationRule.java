// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import com.pelvaro.wing.types.ServiceAddress;

/**
 * Replaces one address with another.
 */
public class AddressTranslationRule {

	private final ServiceAddress from;
	private final ServiceAddress to;

	public AddressTranslationRule(ServiceAddress from, ServiceAddress to) {
		this.from = from;
		this.to = to;
	}
}
