package com.pelvaro.wi.clientdetect.util;

import com.pelvaro.wi.localization.LanguageManager;
import com.pelvaro.wi.localization.ResourceManager;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.util.HashMap;
import java.util.Locale;

/**
 * Language manager for the client wizard, providing locale matching for help
 * and media, image paths and resource bundle factories.
 */
public class WizardLanguageManager extends LanguageManager {

    // Caches ResourceBundleFactory objects so we don't need to keep creating them
    private HashMap factoryCache = new HashMap();

    /**
     * Constructor.
     * @param staticEnv                    -  StaticEnvironmentAdaptor - environment adaptor
     * @param defaultLoc                   -  Locale - default locale
     * @throws IllegalArgumentException    -  thrown when the adaptor is null
     */
    public WizardLanguageManager(StaticEnvironmentAdaptor staticEnv, Locale defaultLoc) {
        if (staticEnv == null) {
            throw new IllegalArgumentException("Cannot have null adaptor");
        }

        // Without a default locale, the JVM default is cut to its language alone, so en_US becomes
        // 'en'.
        if (defaultLoc != null) {
            setDefaultLocale(defaultLoc);
        } else {
            setDefaultLocale(new Locale(Locale.getDefault().getLanguage(), ""));
        }

        // Set before the registry is built, which receives both the adaptor and this manager.
        envAdaptor = staticEnv;
        langRegistry = new WizardLanguageRegistry(staticEnv, this);
    }

    /**
    * Call to see if help is available for a specified locale.
    *
    * @param locale a {@link java.util.Locale Locale} object representing the
    * language/country to get appropriate resource bundle for.
    * @return a {@link java.util.Locale Locale} object representing the best
    * match for wizard help.
    */
    public Locale getBestMatchForHelp(Locale locale) {
        // Null gives ResourceManager.defaultLocale. Otherwise the match narrows in three tries: a
        // de_CH locale with a variant tries the full locale, then de_CH, then de. Without a
        // variant the first two tries are the same locale.
        if (locale == null) {
            return ResourceManager.defaultLocale;
        }

        // First go for full arg
        Locale tryLocale = locale;
        if (((WizardLanguageRegistry)langRegistry).isHelpLanguageAvailable(
                    tryLocale)) {
            return tryLocale;
        }

        // Now ISO3166-based country
        tryLocale = new Locale(locale.getLanguage(), locale.getCountry());
        if (((WizardLanguageRegistry)langRegistry).isHelpLanguageAvailable(
                    tryLocale)) {
            return tryLocale;
        }

        // Now ISO639-based language
        tryLocale = new Locale(locale.getLanguage(), "");
        if (((WizardLanguageRegistry)langRegistry).isHelpLanguageAvailable(
                    tryLocale)) {
            return tryLocale;
        }

        return ResourceManager.defaultLocale;
    }

    /**
     * Call to see if media (images) are available for a specified locale.
     *
     * @param locale a {@link java.util.Locale Locale} object representing the
     * language/country to get appropriate resource bundle for.
     * @return a {@link java.util.Locale Locale} object representing the best
     * match for wizard media
     */
    public Locale getBestMatchForWizardMedia(Locale locale) {
        // Same three-step narrowing as getBestMatchForHelp, checked against media languages.
        if (locale == null) {
            return ResourceManager.defaultLocale;
        }

        // First go for full arg
        Locale tryLocale = locale;
        if (((WizardLanguageRegistry)langRegistry).isMediaLanguageAvailable(
                    tryLocale)) {
            return tryLocale;
        }

        // Now ISO3166-based country
        tryLocale = new Locale(locale.getLanguage(), locale.getCountry());
        if (((WizardLanguageRegistry)langRegistry).isMediaLanguageAvailable(
                    tryLocale)) {
            return tryLocale;
        }

        // Now ISO639-based language
        tryLocale = new Locale(locale.getLanguage(), "");
        if (((WizardLanguageRegistry)langRegistry).isMediaLanguageAvailable(
                    tryLocale)) {
            return tryLocale;
        }

        return ResourceManager.defaultLocale;
    }

    /**
     * Rebuilds the language registry.
     */
    public void discoverLanguages() {
        // Replaces the registry so that languages added or removed since construction are seen.
        // Cached bundle factories are kept.
        langRegistry = new WizardLanguageRegistry(envAdaptor, this);
    }

    /**
     * Method getHelpImagePath
     *
     * @param srcURL
     * @param locale
     *
     * @return the localized path of the help image
     */
    public String getHelpImagePath(String srcURL, Locale locale) {
        return ((WizardLanguageRegistry)langRegistry).getHelpImagePath(srcURL,
                locale);
    }

    /**
     * Method getWizardImagePath
     *
     * @param srcURL
     * @param locale
     *
     * @return the localized path of the wizard image
     */
    public String getWizardImagePath(String srcURL, Locale locale) {
        return ((WizardLanguageRegistry)langRegistry).getWizardImagePath(srcURL,
                locale);
    }

    /**
     * Get a ResourceBundleFactory instance for a particular resource bundle. Caches
     * instances to save time.
     *
     * @param bundleName the name of the resource to retrieve e.g.
     * "client_strings" retrieves "client_strings.properties".
     * @return a {@link com.pelvaro.wing.util.ResourceBundleFactory} object that can generate ResourceBundle instances for this particular resource
     */
    public ResourceBundleFactory getResourceBundleFactory(String bundleName) {
        if (bundleName == null) {
            throw new IllegalArgumentException("Bundle name cannot be null");
        }
        ResourceBundleFactory factory = null;

        // The lock covers only the map access, not the creation. Concurrent first calls for one
        // name may each build a factory, each caller gets its own, and the cache keeps the last
        // one stored.
        synchronized (factoryCache) {
            factory = (ResourceBundleFactory)factoryCache.get(bundleName);
        }

        if (factory == null) {
            // 'help_files' gets a HelpBundleFactory with COMMON_WIZARD_HELP_PATH as its backup
            // location. Every other name gets a WizardResourceBundleFactory with
            // COMMON_WIZARD_LANG_PATH.
            if (bundleName.equals("help_files")) {
                factory = new HelpBundleFactory(envAdaptor, this);
                ((HelpBundleFactory)factory).setBackupLocation(envAdaptor.getConfigurationValue(
                        "COMMON_WIZARD_HELP_PATH"));
            } else {
                factory = new WizardResourceBundleFactory(bundleName, envAdaptor);
                ((WizardResourceBundleFactory)factory).setBackupLocation(envAdaptor.getConfigurationValue(
                        "COMMON_WIZARD_LANG_PATH"));
            }

            synchronized (factoryCache) {
                factoryCache.put(bundleName, factory);
            }
        }

        return factory;
    }

    /**
     * This method clears the ResourceBundleFactory cache.
     */
    public void clearBundleFactoryCache() {
        // Swaps in a new map rather than clearing the old one. Factories already handed out stay
        // with their holders, and later calls build fresh ones.
        factoryCache = new HashMap();
    }
}
