package com.pelvaro.wi.localization;

import com.pelvaro.wi.util.Trace;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;

/**
 * A resource manager that answers language and client queries using a
 * language registry and the shared client manager.
 */

public abstract class LanguageManager extends ResourceManager {

    /**
     * Used to manage the language packs.
     */
    protected LanguageRegistry langRegistry;

    /**
     * Used to determine if tracing has been enabled for the language packs
     */
    protected static boolean LANGUAGE_PACKS_TRACING_ENABLED = Trace.enabled("LanguagePacks");

    /**
     * Returns the absolute path name of the directory containing the specified client
     * with the unspecified version of the client and Java platform.
     * @param clientName String The name of the client whose directory is sought.
     * @param locale Locale The locale for the client whose directory is sought.
     * @return String The absolute path to the client's directory.
     */
    public String getClientDir(String clientName, Locale locale)
	{
		// A null platform asks the client manager for the unspecified version of the client and
		// Java platform.
		return getClientPath(null, clientName, locale);
	}

	/**
     * Returns the absolute path name of the directory containing the specified client
     * with the specified version of the client and Java platform.
     * @param platform String The supported platform.
     * @param clientName String The name of the client whose directory is sought.
     * @param locale Locale The locale for the client whose directory is sought.
     * @return String The absolute path to the client's directory.
     */
    public String getClientPath(String platform, String clientName, Locale locale)
	{
		// Every client query goes through the one ClientManager stored on the environment adaptor,
		// so all managers that use the same adaptor see the same clients.
		return getClientManager(envAdaptor).getClientPath(platform, clientName, locale);
	}

	/**
     * Returns the version of the specified client and Java platform.
     * @param platform The supported platform.
     * @param clientName The name of the client whose version is sought.
     * @return The version of the client.
     */
    public String getClientVersion(String platform, String clientName)
	{
		return getClientManager(envAdaptor).getClientVersion(platform, clientName);
	}

	/**
     * Allows the best available match to be obtained from the specified
     * array of locales. Each locale is matched in order of: the exact locale,
     * its language and country, then its language alone. The first locale
     * giving a match wins. If no match can be found null is returned.
     *
     * @param locales Locale[] The array of locales to inspect for best match.
     * @return Locale The best match locale or null if no match found.
     */
    public Locale getBestMatch(Locale[] locales)
	{
		Locale match = null;
		
		// A null array gives null, the same answer as an array with no match.
		if (locales == null) {
		    return null;
		}
		
		// Earlier entries take priority: the first element with any match wins, even if a later
		// one matches exactly. For example, {de_AT, fr_FR} with only de and fr_FR registered
		// returns de.
		for (int i = 0; i < locales.length; ++i) {
		    match = getBestMatch(locales[i]);
		    
		    if (match != null) {
		        return match;
		    }
		}

		return null;
	}

	/**
     * Allows the best available match to be obtained from the specified
     * enumeration of locales. Each locale is matched in order of: the exact
     * locale, its language and country, then its language alone. The first
     * locale giving a match wins. If no match can be found null is returned.
     *
     * @param locales Enumeration The enumeration of locales to inspect for
     * best match.
     * @return Locale The best match locale or null if no match found.
     */
    public Locale getBestMatch(Enumeration locales)
	{
		Locale match = null;
		
		if (locales == null) {
		    return null;
		}
		
		while (locales.hasMoreElements()) {
		    // Every element must be a Locale or the cast throws ClassCastException. Elements after
		    // the first match stay unread in the enumeration.
		    match = getBestMatch((Locale)locales.nextElement());
		    
		    if (match != null) {
		        return match;
		    }
		}

		return null;
	}

	/**
     * Allows the best available match to be obtained from the specified
     * locale. The locale is matched in order of: the exact locale, its
     * language and country, then its language alone. If no match can be
     * found null is returned.
     *
     * @param inputLocale Locale The locale to match.
     * @return Locale The best match locale or null if no match found.
     */
    public Locale getBestMatch(Locale inputLocale)
	{
        // langRegistry must be set before this is called, and inputLocale must not be null, since
        // its language and country are read after the exact check. An en_US locale with a variant
        // is tried as given, then as en_US, then as en.
        Locale locale = inputLocale;

		// Compare the locale exactly
		if (langRegistry.isLanguageAvailable(locale) == true) return locale;

		// Compare the language/country combination
		locale = new Locale(inputLocale.getLanguage(), inputLocale.getCountry());

		// The locale returned is a new instance equal to the registered key, not the caller's
		// object. For a locale without a variant this check repeats the exact one.
		if (langRegistry.isLanguageAvailable(locale) == true) {
			return locale;
		} else {
			// Compare the locale with the same language and no country
			locale = new Locale(inputLocale.getLanguage(), "");

			if (langRegistry.isLanguageAvailable(locale) == true) {
				return locale;
			} else {
				// Null lets the array and enumeration forms move on to the next candidate.
				return null;
			}
		}
	}

	/**
     * Returns an array of all language packs available. If no language
     * packs are available a zero sized array is returned. The array is
     * sorted alphabetically by the language packs' friendly names.
     *
     * @return LanguagePack[] The array of language packs known.
     */
    public LanguagePack[] getLanguagePacks()
	{
        // The array is built anew on each call. The pack objects in it are the registry's own.
        return langRegistry.getLanguagePacks();
    }

    /**
     * Returns the language pack for the specified locale or null if one
     * cannot be found for it.
     *
     * @param locale Locale The locale to get the language pack of.
     * @return LangugePack The language pack or null if not found.
     */
    public LanguagePack getLanguagePack(Locale locale)
	{
		return langRegistry.getLanguagePack(locale);
	}

      /**
     * Trace is available only when "LanguagePacks" tracing is enabled
     *
     * @param str String
     */
    protected void trace(String str)
    {
        // The flag is read once, when the class is initialized.
        if (LANGUAGE_PACKS_TRACING_ENABLED)
            Trace.trace(this, str);
    }

	/**
     * Scans the environment for language packs or updates to the
     * the distribution. This will include updated directory structure
     * and client distributions.
     */
    public abstract void discoverLanguages();

	/**
     * Returns the path configured under the specified configuration key,
     * using the platform's file separator.
     *
     * @param filePath String The configuration key holding the path.
     * @return String The configured path.
     */
    public String getPath(String filePath)
	{
		// The key must be present in the configuration, because a missing key gives a null path.
		// The value is rebuilt with the platform's file separator.
		return langRegistry.getConfigurationValueAsTokenizedPath(filePath, File.separatorChar).toString(File.separatorChar);
	}
	
    /**
     * Checks to see if there is a language pack available that matches the
     * specified locale. If a language pack can be found matching the locale
     * then true is returned, otherwise false is returned.
     *
     * @param locale Locale The locale to inspect for existence.
     * @return boolean Existence or not of the locale.
     */
    public boolean isLanguageAvailable(Locale locale)
	{
		return langRegistry.isLanguageAvailable(locale);
	}

	/**
     * Checks to see if the specified client has been distributed through
     * the language manager. If the client can be found then true is returned
     * false otherwise.
     *
     * @param clientName String The name of the client to check for.
     * @param locale Locale The Locale of the client to check for.
     * @return boolean Existence or not of the client.
     */
    public boolean isClientAvailable(String clientName, Locale locale)
	{
		return isClientAvailable(null, clientName, locale);
    }

    /**
     * Checks to see if the specified client has been distributed through
     * the language manager. If the client can be found then true is returned
     * false otherwise.
     *
     * @param platform String The supported platform.
     * @param clientName String The name of the client to check for.
     * @param locale Locale The Locale of the client to check for.
     * @return boolean Existence or not of the client.
     */
    public boolean isClientAvailable(String platform, String clientName, Locale locale)
	{
		// Passes true as the final argument, where LanguageRegistry passes false for the same
		// query.
		return getClientManager(envAdaptor).isClientAvailable(platform, clientName, locale, true);
	}
}
