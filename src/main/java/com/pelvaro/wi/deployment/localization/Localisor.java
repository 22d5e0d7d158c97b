package com.pelvaro.wi.deployment.localization;

import com.pelvaro.wi.deployment.keys.MessageKeys;
import com.pelvaro.wi.deployment.localization.resourceBundle.ChainedResourceBundleFactory;
import com.pelvaro.wi.deployment.localization.resourceBundle.DirectoryOrganisedClasspathResourceBundleFactory;
import com.pelvaro.wi.deployment.localization.resourceBundle.FileContentsResourceBundleBuilder;
import com.pelvaro.wi.deployment.localization.resourceBundle.LanguagePackResourceBundleFactory;
import com.pelvaro.wi.deployment.localization.resourceBundle.PropertyResourceBundleBuilder;
import com.pelvaro.wi.deployment.localization.resourceBundle.ResourceBundleDescriptor;
import com.pelvaro.wi.deployment.localization.resourceBundle.ResourceBundleFactory;
import com.pelvaro.wi.deployment.localization.resourceBundle.TextFileResourceBundleBuilder;
import com.pelvaro.wi.install.languagePack.LanguagePack;
import com.pelvaro.wi.install.languagePack.LanguagePackManager;
import com.pelvaro.wi.install.logging.Logger;
import com.pelvaro.wi.install.logging.MessageSeverity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static, one-shot localisation. The locale is fixed by the first call to setLocale, or by the
 * first getString, which uses the JVM default locale. After that it cannot change. Language packs
 * only count if addLanguagePacks runs before that point.
 */
public class Localisor
{
	// Resource key used if the string cannot be resolved
	public static final String ERROR_RESOURCE_UNKNOWNSTRING = "UnknownString";

	// Error message string used if the "UnknownString" message cannot be found either
	private static final String RESOURCE_ERROR_NO_UNKNOWNSTRING_ID = "The \"UnknownString\" message could not be found in the resource bundle.";

	// Resource bundle factory for the bundles required by the installer
	private static ResourceBundleFactory bundleFactory = null;

	// Details of the resource bundles used by the installer
	private static final ResourceBundleDescriptor[] installBundles = new ResourceBundleDescriptor[] {
	// HTML tokens
		new ResourceBundleDescriptor("tokens/{0}", "htmlToken", new TextFileResourceBundleBuilder()),
	// Setup questions
		new ResourceBundleDescriptor("properties/{0}", "questions", new PropertyResourceBundleBuilder()),
    // Setup messages
    new ResourceBundleDescriptor("properties/{0}", "deployer", new PropertyResourceBundleBuilder()),
	// EULA text
		new ResourceBundleDescriptor("eula/{0}", "EULA_pointer.txt", new FileContentsResourceBundleBuilder(MessageKeys.LICENSE)), };

	// Map between resource bundle names and factories
	private static final HashMap bundleFactories = new HashMap();

	// A list of all the locales supported by the installer
	private static final Locale[] languageLocales =
		{ new Locale("en"), new Locale("es"), // Spanish
			new Locale("fr"), // French
			new Locale("de"), // German
			new Locale("ja") // Japanese
		};
	/**
	 * This is an Arrays.asList view, so add and remove throw UnsupportedOperationException.
	 */
	private static final List supportedLocales = Arrays.asList(languageLocales);

	// A list of extra locales provided by language packs
	private static final List extraLocales = new ArrayList();

	/**
	 * Stays null until addLanguagePacks is called. It is read only for pack locales, and those can
	 * only exist after that call.
	 */
	private static LanguagePackManager packMgr = null;
	
	// Track whether the localisor has been initialised already or not
	private static boolean initialized = false;
	
	private static final String CANNOT_SET_DEFAULT_LOCALE = "Unable to set default locale.";

	/**
	 * Replaces the previous set of pack locales. Calling it after setLocale still updates the list
	 * but has no effect on the locale already in use.
	 */
	public static void addLanguagePacks(LanguagePackManager mgr)
	{
		if (mgr == null)
		{
			throw new IllegalArgumentException("Arguments cannot be null");
		}
		
		packMgr = mgr;
		
		extraLocales.clear();
		
		Iterator langPacks = packMgr.getAvailableLangPacks().values().iterator();
		while(langPacks.hasNext())
		{
			Locale locale = ((LanguagePack)langPacks.next()).getLocale();
			Logger.getLogger().log(Localisor.class, locale.toString(), MessageSeverity.INFO);
			// Two packs for the same locale leave a single entry, because Locale.equals is used.
			if( ! extraLocales.contains(locale) )
			{
				extraLocales.add(locale);
			}
		}
	}

	/**
	 * Return a fixed-size list of supported locales
	 */
	public static List getSupportedLocales()
	{
		return supportedLocales;
	}

	/**
	 * Check if the Localisor has been initialised
	 * 
	 * @return <code>true</code> if the Localisor <i>has</i> been initialised; otherwise <code>false</code>
	 */
	public static boolean isInitialized()
	{
		return initialized;
	}
	
	/**
	 * Initialise the Localisor to the specified locale
	 * 
	 * @param selectedLocale Locale to use for Localized strings
	 * @precondition This method has not been called previously
	 */
	public static void setLocale(Locale selectedLocale) throws IOException
	{
		// Check this has not been invoked previously
		if( initialized )
		{
			throw new IllegalStateException("Cannot call method multiple times");
		}
		
		// Note: Must set 'initialized' here in case an exception is thrown by
		//       the methods called below
		initialized = true;
		
		boolean isExtraLocale = false;
		
		// Pack locales need an exact match and take priority over the built-in list.
		if (extraLocales.contains(selectedLocale))
		{
			isExtraLocale = true;
		}
		else if(!listContainsLocale(supportedLocales, selectedLocale))
		{
			// Default to English if we do not support the user's locale
			selectedLocale = languageLocales[0];
		}
		
		// selectedLocale is now English or the caller's locale. The caller's locale is kept
		// unchanged even when it matched only by language, so "fr_CA" is passed on as "fr_CA", not
		// "fr".
		Logger.getLogger().log(Localisor.class, selectedLocale.toString(), MessageSeverity.INFO);
		Logger.getLogger().log(Localisor.class, "IsExtraLocale: " + isExtraLocale, MessageSeverity.INFO);
		
		// The indexes follow installBundles, so factories[i] serves installBundles[i].
		ResourceBundleFactory[] factories = new ResourceBundleFactory[installBundles.length];
		ResourceBundleFactory jarFactory = null;
		for (int i = 0; i < installBundles.length; i++)
		{
			// Built for every bundle. For a pack locale it is handed to the pack factory instead
			// of being used directly.
			jarFactory = new DirectoryOrganisedClasspathResourceBundleFactory(installBundles[i], selectedLocale);

			if(isExtraLocale)
			{
				Logger.getLogger().log(Localisor.class, "Is extra locale", MessageSeverity.INFO);
				factories[i] = new LanguagePackResourceBundleFactory(installBundles[i], packMgr, selectedLocale, jarFactory);
			}
			else
			{
				factories[i] = jarFactory;
			}
			// Registered by descriptor name so getBundle can return a single bundle, such as
			// "questions".
			bundleFactories.put(installBundles[i].getName(), factories[i]);
		}

		// Assigned last. If a constructor above throws, initialized is still true but
		// bundleFactory stays null. getString then returns keys as plain text, formatted only when
		// args are given.
		bundleFactory = new ChainedResourceBundleFactory(factories);
	}

	/**
	 * Get the resource bundle specified by <code>bundleName</code>
	 * 
	 * @param bundleName Name of the resource bundle to search the set of available resource bundles for
	 */
	public static ResourceBundle getBundle(String bundleName)
	{
		// Returns null for unknown names or before initialisation. Unlike getString, this never
		// triggers initialisation.
		ResourceBundleFactory factory = (ResourceBundleFactory) bundleFactories.get(bundleName);
		if (factory != null)
		{
			return factory.getResourceBundle();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Retrieve the specified string from resource bundle.
	 * 
	 * @param key
	 *            Resource key to localize
	 * @return A String containing the localised string
	 */
	public static String getString(String key)
	{
		// With null args no MessageFormat pass is made, so quotes and braces in the resource are
		// returned verbatim.
		return getString(key, null);
	}

	/**
	 * Retrieve the specified string from resource bundle, passing it any arguments specified.
	 * 
	 * @param key
	 *            Resource key to localize
	 * @param args
	 *            Array of objects to used to format the resource string
	 * @return A String containing the localised string
	 */
	public static String getString(String key, Object[] args)
	{
		// Set the default locale if localisor not initialised
		if( ! initialized )
		{
			// Lazy initialisation with the JVM default locale. Any later explicit setLocale throws
			// IllegalStateException, so callers that need a specific locale must call setLocale
			// before the first getString.
			try
			{
				Logger.getLogger().log(Localisor.class, "Not initialised", MessageSeverity.INFO);
				setLocale(Locale.getDefault());
			}
			catch (IOException ioe)
			{
				// Exception thrown if a problem is encountered while locating
				// supported resource bundles
				throw new RuntimeException(CANNOT_SET_DEFAULT_LOCALE, ioe);
			}
		}
		
		// A new object is created and resolved at once, as the LocalizableString note requires.
		LocalizableString str = new LocalizableString(bundleFactory, key, args);
		return localizeString(str);
	}

	/**
	 * Fallback order: the resolved message, then "UnknownString" formatted with the missing key,
	 * then a fixed English sentence. Only MissingResourceException is handled; anything else
	 * propagates.
	 */
	private static String localizeString(LocalizableString str)
	{
		String fullStr;
		try
		{
			fullStr = str.toString();
		}
		catch (MissingResourceException mre)
		{
			try
			{
				fullStr = new LocalizableString(bundleFactory, ERROR_RESOURCE_UNKNOWNSTRING, new Object[]{ str.getResourceKey() }).toString();
			}
			catch (MissingResourceException innerMre)
			{
				fullStr = RESOURCE_ERROR_NO_UNKNOWNSTRING_ID;
			}
		}

		return fullStr;
	}

	/**
	 * Matches in three passes: exact, then same language and country (ignoring the variant), then
	 * language only. The built-in locales have no country, so for example "de_AT" matches "de" in
	 * the third pass. Only true or false is returned, not the matched locale.
	 */
	private static boolean listContainsLocale(List list, Locale locale)
	{
		if (list.contains(locale))
		{
			Logger.getLogger().log(Localisor.class, "Exact locale match: " + locale.toString(), MessageSeverity.INFO);
			return true;
		}
		else
		{
			// Loop through looking for locales that have the same language and country
			for (Iterator i = list.iterator(); i.hasNext();)
			{
				Locale testLocale = (Locale) i.next();
				if (testLocale.getLanguage().equals(locale.getLanguage()) && testLocale.getCountry().equals(locale.getCountry()))
				{
					Logger.getLogger().log(Localisor.class, "2 part locale match: " + locale.getLanguage() + "_" + locale.getCountry(), MessageSeverity.INFO);
					return true;
				}
			}
			// Loop through looking for locales that have the same language
			for (Iterator i = list.iterator(); i.hasNext();)
			{
				Locale testLocale = (Locale) i.next();
				if (testLocale.getLanguage().equals(locale.getLanguage()))
				{
					Logger.getLogger().log(Localisor.class, "Language locale match: " + locale.getLanguage(), MessageSeverity.INFO);
					return true;
				}
			}
		}
		Logger.getLogger().log(Localisor.class, "No locale match: " + locale.toString(), MessageSeverity.INFO);
		return false;
	}
}
