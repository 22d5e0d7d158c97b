// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A text given either as it is, or as a key of a resource bundle and the arguments of its
 * MessageFormat pattern, rendered in a locale when needed.
 */
public class LocalizableString {

	private final String text;
	private final ResourceBundleFactory factory;
	private final String key;
	private final Object[] args;

	public LocalizableString(String text) {
		this.text = text;
		this.factory = null;
		this.key = null;
		this.args = null;
	}

	public LocalizableString(ResourceBundleFactory factory, String key) {
		this(factory, key, (Object[]) null);
	}

	public LocalizableString(ResourceBundleFactory factory, String key, Object arg) {
		this(factory, key, new Object[] {arg});
	}

	public LocalizableString(ResourceBundleFactory factory, String key, Object arg1, Object arg2) {
		this(factory, key, new Object[] {arg1, arg2});
	}

	public LocalizableString(ResourceBundleFactory factory, String key, Object[] args) {
		this.text = null;
		this.factory = factory;
		this.key = key;
		this.args = args;
	}

	/**
	 * Looks the key up in the factory's bundle for the locale and formats its pattern with the
	 * arguments, themselves rendered in the locale when they are LocalizableStrings. Without
	 * arguments the bundle's text is returned as it is.
	 *
	 * @throws MissingResourceException when the bundle cannot be had or lacks the key
	 */
	public String toString(Locale locale) throws MissingResourceException {
		if (key == null) {
			return text;
		}
		String pattern;
		try {
			ResourceBundle bundle = factory.getResourceBundle(locale);
			if (bundle == null) {
				throw new MissingResourceException("No resource bundle for " + locale, "", key);
			}
			pattern = bundle.getString(key);
		} catch (IOException e) {
			throw new MissingResourceException(e.getMessage(), "", key);
		}
		if (args == null || args.length == 0) {
			return pattern;
		}
		Object[] rendered = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			rendered[i] = (args[i] instanceof LocalizableString)
				? ((LocalizableString) args[i]).toString(locale)
				: args[i];
		}
		return new MessageFormat(pattern, locale).format(rendered);
	}
}
