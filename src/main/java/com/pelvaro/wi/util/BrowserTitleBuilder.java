/*
 * Builds "displayName - instanceName", or returns displayName alone when instanceName is null or
 * empty.
 */
package com.pelvaro.wi.util;

public class BrowserTitleBuilder {
	public static String buildBrowserTitle(String displayName,
			String instanceName) {
		if (instanceName == null || instanceName.length() == 0) {
			return displayName;
		}
		return new StringBuffer().append(displayName).append(" - ").append(
				instanceName).toString();
	}
}
