/*
 * Caches resource bundles per locale on top of the inherited factory chain: the first request for
 * a locale resolves through the chain and later requests are answered from a map guarded by its
 * own lock.
 */
package com.pelvaro.wi.util;

import com.pelvaro.wing.util.ChainedResourceBundleFactory;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class CachedChainedResourceBundleFactory extends ChainedResourceBundleFactory
{
    private HashMap bundleCache;

    public CachedChainedResourceBundleFactory(ResourceBundleFactory[] factories)
    {
        super(factories, true);

        this.bundleCache = new HashMap();
    }

    /**
     * @see ResourceBundleFactory#getResourceBundle(Locale)
     */
    public ResourceBundle getResourceBundle(Locale locale) throws IOException
    {
        // A null locale is never looked up or cached.
        if (locale == null) return null;

        // Try cache
        synchronized (bundleCache)
        {
            // containsKey rather than a null check on get, so a null bundle from the chain is also
            // cached and not reloaded.
            if (bundleCache.containsKey(locale))
            {
                return (ResourceBundle) bundleCache.get(locale);
            }
        }

        // Get bundle from factories
        ResourceBundle rb = super.getResourceBundle(locale);

        // Add to cache
        synchronized (bundleCache)
        {
            // The lock is released during the chain lookup, so concurrent misses for one locale
            // may each load and the last put wins.
            bundleCache.put(locale, rb);
        }

        return rb;
    }
}
