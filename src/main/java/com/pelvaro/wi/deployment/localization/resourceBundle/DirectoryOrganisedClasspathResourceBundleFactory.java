package com.pelvaro.wi.deployment.localization.resourceBundle;

import com.pelvaro.wi.install.logging.Logger;
import com.pelvaro.wi.install.logging.MessageSeverity;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Looks for a resource bundle in a directory organized classpath resource. The
 * locale directory is substituted into the bundle location; 'en' is always
 * loaded first, followed by the language, language_country and
 * language_country_variant directories.
 */
public class DirectoryOrganisedClasspathResourceBundleFactory extends ClasspathResourceBundleFactory
{

    /**
     * Constructs a resource bundle factory using classpath resources.
     * @param descriptor the descriptor of the resource bundle, including the builder
     *  used to construct it.
     * @param selectedLocale the locale for this bundle. This is used to determine the kind
     *  of resource bundle that is returned. 
     * @throws IOException if there are transmission issues in getting the input streams and
     *  building the resource bundle,(though very unlikely)
     */
    public DirectoryOrganisedClasspathResourceBundleFactory(
            ResourceBundleDescriptor descriptor, Locale selectedLocale)
            throws IOException {
        
        super(descriptor, selectedLocale);
    }

    /**
     * Paths run from root to most specific, and later files override earlier ones. Example:
     * location "messages/{0}", name "strings", suffix ".properties", locale fr_CA gives
     * messages/en/strings.properties, messages/fr/strings.properties,
     * messages/fr_CA/strings.properties, messages/fr_CA_/strings.properties. With no country or
     * variant the trailing underscores stay, as in "fr_" and "fr__". For an "en" locale the first
     * two paths are the same.
     */
    String[] getResourceBundlePaths(Locale locale)
    {
        /*
         * The first option is *always* the default (e.g. en) bundle and the last item
         * here is always the bundle for the full locale (e.g. en_us).
         */
        Logger.getLogger().log(this,getBundleLocation(),MessageSeverity.INFO);
        return new String[]{
                new StringBuffer().append(MessageFormat.format(getBundleLocation(), "en")).append("/").append(getBundleName()).append(getBundleSuffix()).toString(),
                new StringBuffer().append(MessageFormat.format(getBundleLocation(), locale.getLanguage())).append("/").append(getBundleName()).append(getBundleSuffix()).toString(),
                new StringBuffer().append(MessageFormat.format(getBundleLocation(), new StringBuffer().append(locale.getLanguage()).append("_").append(locale.getCountry()).toString())).append("/").append(getBundleName()).append(getBundleSuffix()).toString(),
                new StringBuffer().append(MessageFormat.format(getBundleLocation(), new StringBuffer().append(locale.getLanguage()).append("_").append(locale.getCountry()).append("_").append(locale.getVariant()).toString())).append("/").append(getBundleName()).append(getBundleSuffix()).toString()};
            
    }

}
