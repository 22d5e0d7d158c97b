package com.pelvaro.wi.deployment.localization.resourceBundle;

import com.pelvaro.wi.install.logging.Logger;
import com.pelvaro.wi.install.logging.MessageSeverity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Builds a resource bundle from a set of streams got from the classpath.
 */
public abstract class ClasspathResourceBundleFactory extends
        TemplateResourceBundleFactory
{
    /**
     * Constructs a resource bundle factory using classpath resources.
     * 
     * @param descriptor
     *            the descriptor of the resource bundle, including the builder
     *            used to construct it.
     * @param selectedLocale
     *            the locale for this bundle. This is used to determine the kind
     *            of resource bundle that is returned.
     * @throws IOException
     *             if there are transmission issues in getting the input streams
     *             and building the resource bundle,(though very unlikely)
     */
    public ClasspathResourceBundleFactory(ResourceBundleDescriptor descriptor,
            Locale selectedLocale) throws IOException
    {

        // The superclass constructor calls getResourceBundlePaths before this subclass's
        // constructor body or field initializers run. Implementations must not rely on their own
        // instance fields.
        super(descriptor, selectedLocale);
    }

    /**
     * Return an array of names for the classpath resource bundles that can be
     * retrieved.
     * 
     * @param locale
     *            the locale for the bundles being set.
     * @return the array of resource names for the classpath resource bundles
     *         that can be retrieved. The array is ordered from the root bundle.
     */
    abstract String[] getResourceBundlePaths(Locale locale) throws IOException;

    InputStream[] getResourceBundleStreams(Locale locale) throws IOException
    {
        String[] bundlePaths = getResourceBundlePaths(locale);
        // This is the loader of the concrete subclass, so paths are resolved against the classpath
        // that loaded it.
        ClassLoader classLoader = getClass().getClassLoader();
        // Entries line up with the paths. getResourceAsStream gives null for a resource that is
        // not found, and buildBundle skips null entries.
        InputStream[] streams = new InputStream[bundlePaths.length];
        for (int i = 0; i < bundlePaths.length; i++)
        {
            Logger.getLogger().log(this,bundlePaths[i],MessageSeverity.INFO);
            streams[i] = classLoader.getResourceAsStream(bundlePaths[i]);
        }
        return streams;
    }
}
