package com.pelvaro.wi.util;

import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Class to create resource bundles that may be backed up on the file system
 */
public class WIResourceBundleFactory extends ResourceBundleFactory implements Serializable
{
    private StaticEnvironmentAdaptor envAdaptor = null;
    private String bundleName = null;
    private HashMap bundleCache = null;
    private String backupLocation = null;

    /**
     * Only the cache is created here; bundleName and envAdaptor stay null.
     */
    protected WIResourceBundleFactory()
    {
        bundleCache = new HashMap();
    }

    public WIResourceBundleFactory(String bundleName, StaticEnvironmentAdaptor envAdaptor)
    {
        super(true);

        // Check for valid arguments
        if ((bundleName == null) || (envAdaptor == null))
        {
            throw new IllegalArgumentException("Cannot have null arguments");
        }

        this.bundleName = bundleName;
        this.envAdaptor = envAdaptor;
        this.bundleCache = new HashMap();
    }

    /**
     * @see ResourceBundleFactory#getResourceBundle(Locale)
     */
    public ResourceBundle getResourceBundle(Locale locale) throws IOException
    {
        if (locale == null)
        {
            return null;
        }

        // Try cache
        synchronized (bundleCache)
        {
            if (bundleCache.containsKey(locale))
            {
                return (ResourceBundle) bundleCache.get(locale);
            }
        }

        // Bundles must be built and populated in logical layers
        String[] resourceFiles =
        { bundleName + ".properties",
                bundleName + "_" + locale.getLanguage() + ".properties",
                bundleName + "_" + locale.getLanguage() + "_" + locale.getCountry() + ".properties",
                bundleName + "_" + locale.getLanguage() + "_" + locale.getCountry() + "_" + locale.getVariant()
                        + ".properties"};

        // Bundles must be wrapped in layers. Each bundle will be a child of the last
        _ResourceBundle rootBundle = null;

        // Files run from least to most specific. For bundleName "strings" and locale fr_FR with no
        // variant, they are strings.properties, strings_fr.properties, strings_fr_FR.properties
        // and strings_fr_FR_.properties. With no country, they are strings_fr_.properties and
        // strings_fr__.properties. Each file found becomes a child of the previous one, so more
        // specific keys override and missing keys fall back.
        for (int counter = 0; counter < resourceFiles.length; counter++)
        {
            InputStream stream = null;

            try
            {
                // Look up the resource file through the environment adaptor
                stream = envAdaptor.getResourceStream("ResourceFiles", "/" + resourceFiles[counter]);

                // Check for a backup resource file
                if ((stream == null) && (backupLocation != null))
                {
                    // Fall back on the file system to get the resources
                    stream = IOUtilities.fileInputStream(backupLocation + File.separator + resourceFiles[counter]);
                }

                // Make new bundle wrapper
                if (stream != null)
                {
                    // The backup location is tried only when the adaptor returns no stream. Files
                    // found at neither place are skipped, so the chain holds only files that
                    // exist.
                    rootBundle = new _ResourceBundle(rootBundle, stream);
                }
            }
            finally
            {
                // Always close stream
                IOUtilities.close(stream);
            }
        }

        // Ensure we found a resource
        if (rootBundle == null)
        {
            // Thrown only when none of the four files was found. Failures are not cached, so the
            // next call tries again.
            throw new IOException("Resource bundle could not be created");
        }

        // Add to cache
        synchronized (bundleCache)
        {
            // As with the lookup, two threads missing at once both build the bundle, and the later
            // put wins.
            bundleCache.put(locale, rootBundle);
        }

        return rootBundle;
    }

    /**
     * Get the location to find backup copies of the resource files
     * @return The backup location
     */
    public String getBackupLocation()
    {
        return backupLocation;
    }

    /**
     * Set the location to find backup copies of the resource files
     * @param path Location of the backup resource files
     */
    public void setBackupLocation(String path)
    {
        // One trailing separator is stripped, so joining with File.separator gives a single
        // separator; for example "/res/" becomes "/res". Bundles already cached are not rebuilt
        // after a change.
        if ((path != null) && (path.endsWith(File.separator)))
        {
            backupLocation = path.substring(0, path.length() - 1);
        }
        else
        {
            backupLocation = path;
        }
    }

    /**
     * Class used to wrap several bundles
     */
    private static class _ResourceBundle extends PropertyResourceBundle
    {
        public _ResourceBundle(_ResourceBundle parent, InputStream in) throws IOException
        {
            super(in);
            // The first file found has no parent, so lookups end there.
            if (parent != null)
            {
                setParent(parent);
            }
        }
    }
}
