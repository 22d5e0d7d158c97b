/*
 * Builds UTF-8 property resource bundles for one bundle name and caches them per locale. Each
 * bundle is a chain that goes from the default bundle through language, language_country and
 * language_country_variant. Every level is read from the environment adaptor's WizardLangFiles
 * resource area, falling back to a file under the optional backup location. Levels that are not
 * found are skipped, and the request fails only when no level at all is found.
 */
package com.pelvaro.wi.clientdetect.util;

import com.pelvaro.wi.util.IOUtilities;
import com.pelvaro.wi.util.UTF8PropertyResourceBundle;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class WizardResourceBundleFactory extends ResourceBundleFactory implements Serializable {

    private StaticEnvironmentAdaptor envAdaptor = null;
    /**
     * Maps each Locale to its built bundle. Reads and writes synchronize on the map itself, but
     * bundle building runs outside the lock.
     */
    private HashMap bundleCache = new HashMap();
    private String backupLocation = null;
    private String bundleName = null;

    protected WizardResourceBundleFactory() {
    }

    public WizardResourceBundleFactory(String bundleName, StaticEnvironmentAdaptor envAdaptor) {

        super(true);

        if (bundleName == null || envAdaptor == null)
            throw new IllegalArgumentException("Cannot have null arguments");

        this.bundleName = bundleName;
        this.envAdaptor = envAdaptor;
    }

    public ResourceBundle getResourceBundle(Locale locale) throws IOException {

        // NB - we don't call isSupportedLocale() as we don't maintain a map of
        // supported locales - any locale is potentially a valid locale if the
        // resource bundles can be found

        if (locale == null)
            return null;

        // check the cache for the bundle
        synchronized (bundleCache) {
            // The bundle stored in the map is cast to UTF8PropertyResourceBundle before it is
            // returned.
            if (bundleCache.containsKey(locale))
                return (UTF8PropertyResourceBundle) bundleCache.get(locale);
        }

        // chain the bundle with fall-back:
        // e.g. abcd_EF_GH -> abcd_EF -> abcd -> default

        // Put the fall back bundles first so that the actual bundle is found first
        String localeParts[] = new String[4];
        localeParts[0] = ""; // default fallback bundle always included
        localeParts[1] = locale.getLanguage();
        localeParts[2] = localeParts[1] + "_" + locale.getCountry();
        localeParts[3] = localeParts[2] + "_" + locale.getVariant();

        String propertiesFileName = bundleName + ".properties";
        UTF8PropertyResourceBundle result = null;

        for (int i = 0; i < localeParts.length; i++) {
            InputStream stream = null;
            boolean haveLocaleString = localeParts[i].length() > 0;
            try {
                // The level de_AT with bundle name strings gives /de_AT/strings.properties; the
                // default level gives /strings.properties.
                stream = envAdaptor.getResourceStream(
                        "WizardLangFiles", "/" + localeParts[i]
                                + (haveLocaleString ? "/" : "") + propertiesFileName);
                if (stream == null && backupLocation != null)
                    stream =
                            IOUtilities.fileInputStream(backupLocation + File.separator
                                    + localeParts[i]
                                    + (haveLocaleString ? File.separator : "")
                                    + propertiesFileName);

                if (stream != null)
                    result = new UTF8PropertyResourceBundle(result, stream, false);
            } finally {
                IOUtilities.close(stream);
            }
        }

        // Nothing is cached on failure, so a later call for the same locale tries again.
        if (result == null)
            throw new IOException("Resource bundle could not be created");

        synchronized (bundleCache) {
            bundleCache.put(locale, result);
        }
        return result;
    }

    public String getBackupLocation() {
        return backupLocation;
    }

    /**
     * Strips one trailing separator so the concatenation in getResourceBundle does not double it.
     * For example, /res/ becomes /res; only one separator is removed.
     */
    public void setBackupLocation(String location) {
        if (location != null && location.endsWith(File.separator))
            backupLocation = location.substring(0, (location.length() - 1));
        else
            backupLocation = location;
    }

}
