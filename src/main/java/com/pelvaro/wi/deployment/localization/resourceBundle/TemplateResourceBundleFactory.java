package com.pelvaro.wi.deployment.localization.resourceBundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Provides support for building resource bundles from streams as a template class.
 */
public abstract class TemplateResourceBundleFactory implements ResourceBundleFactory
{
    /**
     * Built once during construction. getResourceBundle returns this same instance every time.
     */
    private ResourceBundle bundle = null;
    private ResourceBundleDescriptor descriptor = null;

    /**
     * Constructor for use by derived classes only
     */
    TemplateResourceBundleFactory()
    {
    }

    /**
     * Constructs a resource bundle factory.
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
    public TemplateResourceBundleFactory(ResourceBundleDescriptor descriptor,
            Locale selectedLocale) throws IOException
    {
        if (descriptor == null
                || selectedLocale == null)
        {
            throw new IllegalArgumentException("Cannot have null arguments");
        }
        // The descriptor must be set first because the path and stream methods read the name,
        // location and suffix from it. This calls overridable methods from a constructor, so
        // subclass fields are not yet set.
        setDescriptor(descriptor);
        prepareResourceBundle(selectedLocale);
    }
    
    /**
     * Set up the descriptor
     * @param descriptor the descriptor for the bundle
     */
    void setDescriptor(ResourceBundleDescriptor descriptor)
    {
        this.descriptor = descriptor;
    }
    
    /**
     * @return the name of this resource bundle. This can be used to get the actual
     * bundle when necessary. The path of the bundle varies depending upon locale.
     */
    public String getBundleName()
    {
        return descriptor.getName();
    }
    
    /**
     * @return the location of this resource bundle. This can be used to get the 
     * actual bundle when necessary. The path of the bundle includes the locale name
     * at the appropriate place.
     */
    public String getBundleLocation()
    {
        return descriptor.getLocation();
    }
    
    /**
     * @return the suffix for this bundle
     */
    public String getBundleSuffix()
    {
        return descriptor.getBuilder().getSuffix();
    }

    public ResourceBundle getResourceBundle()
    {
        return bundle;
    }

    /**
     * Returns the streams from which the bundle for the given locale is built,
     * ordered from the root bundle. Entries may be null.
     */
    abstract InputStream[] getResourceBundleStreams(Locale locale) throws IOException;

    /**
     * Investigates the known resources for possible resource bundles.
     * 
     * @param locale the locale for the resource bundle
     * @throws IOException if there is an issue creating the input stream.
     */
    void prepareResourceBundle(Locale locale) throws IOException
    {
        InputStream[] streams = getResourceBundleStreams(locale);
        ResourceBundle result = buildBundle(streams);
        // An empty stream array, or one with only null entries, ends here. Construction then fails
        // with IOException rather than leaving a null bundle.
        if (result == null)
        {
            throw new IOException("Resource bundle '"+descriptor.getName()+"' could not be created");
        }
        this.bundle = result;
    }
    
    /**
     * Each non-null stream wraps the previous result as its parent, so the last stream is
     * outermost and its keys win. For en, fr and fr_CA files, fr_CA overrides fr, which overrides
     * en.
     */
    ResourceBundle buildBundle(InputStream[] streams) throws IOException
    {
        ResourceBundle result = null;
        for (int i = 0; i < streams.length; i++)
        {
            if (streams[i] != null)
            {
                result = descriptor.getBuilder().build(result, streams[i]);
            }
        }
        return result;
    }

    public ResourceBundleDescriptor getDescriptor()
    {
        return descriptor;
    }
}
