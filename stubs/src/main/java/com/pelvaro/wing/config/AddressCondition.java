// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

/**
 * A test on a client's address.
 */
public abstract class AddressCondition {
}
