// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * The part of the product that a diagnostic message comes from.
 */
public interface Component {
}
