package com.pelvaro.wi.deployment.localization.resourceBundle;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Creates a resource bundle from a chain of factories. 
 */
public class ChainedResourceBundleFactory implements ResourceBundleFactory
{
    private ResourceBundleFactory[] factories;

    /**
     * Construct a resource bundle factory using a chain of factories.
     * @param factories an array of resource bundle factories.
     */
    public ChainedResourceBundleFactory(ResourceBundleFactory[] factories)
    {
        // An empty array is rejected as well as null, even though the message mentions only null.
        if (factories == null || factories.length == 0)
        {
            throw new IllegalArgumentException("Cannot have null array of factories");
        }
        // The caller's array is kept, not copied, so later changes to its elements show up in
        // later calls to getResourceBundle.
        this.factories = factories;
    }

    /**
     * Return a resource bundle chaining the set of factories.
     * 
     * @return a resource bundle that chains the set of factories. Bundles earlier in
     *  the list are searched first.
     */
    public ResourceBundle getResourceBundle()
    {
        // Array order is kept, so earlier factories take precedence. Null factories and factories
        // that return a null bundle are skipped. If every one is skipped, the empty array makes
        // the ChainedResourceBundle constructor throw IllegalArgumentException.
        ArrayList list = new ArrayList();
        for (int i = 0; i < factories.length; i++)
        {
            if (factories[i] != null)
            {
                ResourceBundle r = factories[i].getResourceBundle();
                if (r != null)
                {
                    list.add(r);
                }
            }
        }
        ResourceBundle[] bundles = (ResourceBundle[])list.toArray(new ResourceBundle[]{});
        // A new chained bundle, with its own empty cache, is built on every call.
        return new ChainedResourceBundle(bundles);
    }

    /**
     * Extend ResourceBundle to chain together a group of resource bundles.
     */
    private static class ChainedResourceBundle extends ResourceBundle
    {
        private ResourceBundle[] bundles;
        /**
         * Maps each key to the first bundle in array order that supplied it. Guarded by its own
         * lock because lookups may run on several threads.
         */
        private final HashMap keyCache;

        /**
         * Construct a chained resource bundles.
         * @param bundles an array of resource bundles. Bundles earlier in the list are
         *  searched first.
         */
        public ChainedResourceBundle(ResourceBundle[] bundles)
        {
            if (bundles == null || bundles.length == 0)
            {
                throw new IllegalArgumentException("Cannot have null array of bundles");
            }
            this.bundles = bundles;
            keyCache = new HashMap();
        }

        /**
         * @return an enumeration of all keys in all of the bundles.
         */
        public Enumeration getKeys()
        {
            Vector v = new Vector(50, 10);
            for (int i = 0; i < bundles.length; i++)
            {
                if (bundles[i] != null)
                {
                    Enumeration k = bundles[i].getKeys();
                    while (k.hasMoreElements())
                    {
                        String key = (String)k.nextElement();
                        v.addElement(key);
                        // Enumerating keys also fills the cache. The containsKey check keeps the
                        // earliest bundle, so precedence matches handleGetObject. A key present in
                        // several bundles appears once per bundle in the returned enumeration.
                        synchronized (keyCache)
                        {
                            if (!keyCache.containsKey(key))
                            {
                                keyCache.put(key, bundles[i]);
                            }
                        }
                    }
                }
            }
            return v.elements();
        }

        public Object handleGetObject(String key)
        {
            if (key == null)
            {
                // ResourceBundle.getObject passes the key straight to this method, so a null key
                // is stopped here before it reaches the cache or the bundles.
                throw new NullPointerException("Cannot have null key");
            }
            
            // test cache
            ResourceBundle bundle = null;
            synchronized (keyCache)
            {
                bundle = (ResourceBundle)keyCache.get(key);
            }
            if (bundle != null)
            {
                // yes - try the cached bundle
                return bundle.getObject(key);
            }
            
            // no cache entry so we need to search through the bundles
            for (int i = 0; i < bundles.length; i++)
            {
                if (bundles[i] != null)
                {
                    try
                    {
                        ResourceBundle b = bundles[i];
                        // getObject also searches this bundle's own parent chain. A bundle earlier
                        // in the array therefore wins even when the key only exists in its parent.
                        Object o = b.getObject(key);

                        // cache this bundle
                        synchronized (keyCache)
                        {
                            if (!keyCache.containsKey(key))
                            {
                                keyCache.put(key, b);
                            }
                        }
                        return o;
                    }
                    catch (MissingResourceException mre)
                    {
                        // ignore this bundle
                    }
                }
            }

            // No parent is ever set on this bundle, so null here makes getObject throw
            // MissingResourceException.
            return null;
        }
    }

}
