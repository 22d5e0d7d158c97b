// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A route to the server's address as the first matching translation rule changes it.
 */
public class AddressTranslationMap extends ConnectionRoute {

	private final List rules = new ArrayList();

	public void appendRule(AddressTranslationRule rule) {
		rules.add(rule);
	}
}
