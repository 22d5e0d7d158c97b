// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * A resource's icon as the farm gives it; the project only stores and hands it back.
 */
public class Icon {
}
