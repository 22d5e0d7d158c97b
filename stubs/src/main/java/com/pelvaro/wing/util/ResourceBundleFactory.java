// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Gives the resource bundle of one bundle name for each locale.
 */
public abstract class ResourceBundleFactory {

	/** True when the factory keeps the bundles it builds, so callers need not. */
	private final boolean caching;

	protected ResourceBundleFactory() {
		this(false);
	}

	protected ResourceBundleFactory(boolean caching) {
		this.caching = caching;
	}

	/**
	 * @return the bundle for the locale
	 * @throws IOException when the bundle cannot be read
	 */
	public abstract ResourceBundle getResourceBundle(Locale locale) throws IOException;
}
