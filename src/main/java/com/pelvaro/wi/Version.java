/*
 * Exposes a fixed version string and one shared VersionNumber built from it when the class loads.
 */
package com.pelvaro.wi;

import com.pelvaro.wi.util.VersionNumber;

public class Version {

	public static final String VERSION = "5.3.0.0";
    private static VersionNumber versionNumber = new VersionNumber(VERSION, 3);

	public static VersionNumber getVersionNumber() {
		return versionNumber;
	}
	
	/**
	 * Private, so the class is only used through its static members.
	 */
	private Version() {
	}
	
}
