// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import com.pelvaro.wing.types.IPv4Address;

/**
 * Holds for the addresses of one network, given by its number and mask.
 */
public class AddressMaskCondition extends AddressCondition {

	private final IPv4Address network;
	private final IPv4Address mask;

	public AddressMaskCondition(IPv4Address network, IPv4Address mask) {
		this.network = network;
		this.mask = mask;
	}
}
