// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Joins the bundles of several factories: a key is looked up in the first factory's bundle, then
 * in the next. A factory that has no bundle for the locale is passed over.
 */
public class ChainedResourceBundleFactory extends ResourceBundleFactory {

	private final ResourceBundleFactory[] factories;

	public ChainedResourceBundleFactory(ResourceBundleFactory[] factories, boolean caching) {
		super(caching);
		this.factories = factories;
	}

	/**
	 * @throws IOException when no factory has a bundle for the locale
	 */
	public ResourceBundle getResourceBundle(Locale locale) throws IOException {
		final List bundles = new ArrayList();
		IOException failure = null;
		for (int i = 0; i < factories.length; i++) {
			try {
				ResourceBundle bundle = factories[i].getResourceBundle(locale);
				if (bundle != null) {
					bundles.add(bundle);
				}
			} catch (IOException e) {
				failure = e;
			}
		}
		if (bundles.isEmpty()) {
			throw (failure != null) ? failure : new IOException("No resource bundle for " + locale);
		}
		return new ResourceBundle() {
			protected Object handleGetObject(String key) {
				for (Iterator i = bundles.iterator(); i.hasNext();) {
					ResourceBundle bundle = (ResourceBundle) i.next();
					if (bundle.containsKey(key)) {
						return bundle.getObject(key);
					}
				}
				return null;
			}

			public Enumeration getKeys() {
				Set keys = new LinkedHashSet();
				for (Iterator i = bundles.iterator(); i.hasNext();) {
					keys.addAll(((ResourceBundle) i.next()).keySet());
				}
				return Collections.enumeration(keys);
			}
		};
	}
}
