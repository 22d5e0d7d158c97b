// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.webpn;

/**
 * A resource a farm publishes to a user: an application or a desktop, and the folder it is in.
 */
public class ResourceInfo {

	private final String farmName;
	private final String type;
	private final String name;
	private final String folder;

	public ResourceInfo(String farmName, String type, String name, String folder) {
		this.farmName = farmName;
		this.type = type;
		this.name = name;
		this.folder = folder;
	}

	public String getFarmName() {
		return farmName;
	}

	/**
	 * @return "application" or "desktop"
	 */
	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getFolder() {
		return folder;
	}
}
