/*
 * Sets up site language handling. It picks a default locale, using the JVM default when none is
 * given. It builds a WILanguageRegistry from the environment adaptor, and that registry finds
 * language packs as it is constructed.
 */
package com.pelvaro.wi.util;

import com.pelvaro.wi.localization.LanguageManager;
import com.pelvaro.wing.StaticEnvironmentAdaptor;

import java.util.Locale;

/**
 * Class responsible for storing language related configuration for the site.
 */
public class WILanguageManager extends LanguageManager
{
    public WILanguageManager(StaticEnvironmentAdaptor adaptor, Locale defaultLocale)
    {
        if (adaptor == null)
        {
            throw new IllegalArgumentException("Cannot have null adaptor");
        }

        // Determine the default locale
        if (defaultLocale != null)
        {
            setDefaultLocale(defaultLocale);
        }
        else
        {
            setDefaultLocale(Locale.getDefault());
        }

        this.envAdaptor = adaptor;
        this.langRegistry = new WILanguageRegistry(adaptor);
    }

    /**
     * @see LanguageManager#discoverLanguages()
     */
    public void discoverLanguages()
    {
        // Rediscovery builds a fresh registry, because pack scanning happens only in its
        // constructor; this relies on envAdaptor having been set by the constructor.
        this.langRegistry = new com.pelvaro.wi.util.WILanguageRegistry(envAdaptor);
    }
}
