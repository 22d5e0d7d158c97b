// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Helpers for URLs and query strings.
 */
public final class WebUtilities {

	private WebUtilities() {
	}

	/**
	 * @return the still escaped value of the first parameter of that name in the query string;
	 *		 null when the query string is null or lacks it
	 */
	public static String getRawParameter(String queryString, String name) {
		if (queryString == null) {
			return null;
		}
		String[] pairs = Strings.split(queryString, '&');
		for (int i = 0; i < pairs.length; i++) {
			int equals = pairs[i].indexOf('=');
			String pairName = (equals < 0) ? pairs[i] : pairs[i].substring(0, equals);
			if (pairName.equals(name)) {
				return (equals < 0) ? "" : pairs[i].substring(equals + 1);
			}
		}
		return null;
	}

	/**
	 * @return the text with %xx escapes (UTF-8) and '+' decoded; null for null
	 */
	public static String unescapeURL(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * @return the scheme of the URL, e.g. "http"
	 */
	public static String getProtocol(String url) {
		int end = url.indexOf("://");
		return (end < 0) ? null : url.substring(0, end);
	}

	/**
	 * @return the host and port of the URL as it is written there, e.g. "host:8080"
	 */
	public static String getHostAndPort(String url) {
		String rest = afterProtocol(url);
		int slash = rest.indexOf('/');
		return (slash < 0) ? rest : rest.substring(0, slash);
	}

	/**
	 * @return the last element of the URL's path, e.g. "config.xml" for ".../site/config.xml"
	 */
	public static String getLastElementOfURL(String url) {
		String path = withoutQuery(url);
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * @return the host, port and directory of the URL, without its last element, e.g.
	 *		 "host:8080/site" for "http://host:8080/site/config.xml"
	 */
	public static String getServerAndPath(String url) {
		String rest = withoutQuery(afterProtocol(url));
		int lastSlash = rest.lastIndexOf('/');
		return (lastSlash < 0) ? rest : rest.substring(0, lastSlash);
	}

	/**
	 * @return getServerAndPath without the port, e.g. "host/site"
	 */
	public static String getServerAndPathNoPort(String url) {
		String serverAndPath = getServerAndPath(url);
		int slash = serverAndPath.indexOf('/');
		String hostAndPort = (slash < 0) ? serverAndPath : serverAndPath.substring(0, slash);
		String path = (slash < 0) ? "" : serverAndPath.substring(slash);
		int colon = hostAndPort.lastIndexOf(':');
		if (colon >= 0 && hostAndPort.indexOf(']', colon) < 0) {
			hostAndPort = hostAndPort.substring(0, colon);
		}
		return hostAndPort + path;
	}

	private static String afterProtocol(String url) {
		int start = url.indexOf("://");
		return (start < 0) ? url : url.substring(start + 3);
	}

	private static String withoutQuery(String url) {
		int end = url.length();
		int query = url.indexOf('?');
		int fragment = url.indexOf('#');
		if (query >= 0) {
			end = query;
		}
		if (fragment >= 0 && fragment < end) {
			end = fragment;
		}
		return url.substring(0, end);
	}
}
