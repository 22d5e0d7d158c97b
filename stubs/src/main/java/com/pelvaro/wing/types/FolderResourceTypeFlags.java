// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * A set of kinds of published resources, as bit flags.
 */
public class FolderResourceTypeFlags {

	private final int flags;

	public FolderResourceTypeFlags(int flags) {
		this.flags = flags;
	}
}
