// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Checks the URLs that the configuration gives.
 */
public final class HttpURLChecker {

	private HttpURLChecker() {
	}

	/**
	 * @return true for an absolute http or https URL with a host, or a relative URL
	 */
	public static boolean isWellFormed(String url) {
		URI uri = parse(url);
		return uri != null && (!uri.isAbsolute() || isHttp(uri));
	}

	/**
	 * @return true for an absolute http or https URL with a host
	 */
	public static boolean isWellFormedAbsolute(String url) {
		URI uri = parse(url);
		return uri != null && uri.isAbsolute() && isHttp(uri);
	}

	private static boolean isHttp(URI uri) {
		String scheme = uri.getScheme().toLowerCase();
		return (scheme.equals("http") || scheme.equals("https")) && uri.getHost() != null;
	}

	private static URI parse(String url) {
		if (url == null || url.trim().length() == 0) {
			return null;
		}
		try {
			return new URI(url.trim());
		} catch (URISyntaxException e) {
			return null;
		}
	}
}
