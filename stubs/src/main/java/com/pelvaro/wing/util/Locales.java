// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.util.Locale;

/**
 * Locales written as language[_COUNTRY[_variant]], e.g. "en", "en_US"; '-' may stand for '_'.
 */
public final class Locales {

	private Locales() {
	}

	/**
	 * @return the locale that the text names, or null for null or a text that names no locale
	 */
	public static Locale fromString(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.trim().replace('-', '_').split("_", 3);
		String language = parts[0];
		String country = (parts.length > 1) ? parts[1] : "";
		String variant = (parts.length > 2) ? parts[2] : "";
		if (!language.matches("[A-Za-z]{2,3}") || !country.matches("([A-Za-z]{2}|[0-9]{3})?")
			|| (country.length() == 0 && variant.length() > 0)) {
			return null;
		}
		return new Locale(language.toLowerCase(), country.toUpperCase(), variant);
	}

	/**
	 * @return the locale as language[_COUNTRY[_variant]], or null for null
	 */
	public static String toString(Locale locale) {
		return (locale == null) ? null : locale.toString();
	}
}
