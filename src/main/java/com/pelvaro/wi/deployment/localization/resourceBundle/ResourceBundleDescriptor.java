package com.pelvaro.wi.deployment.localization.resourceBundle;

/**
 * Describes the form of the resource bundle that is being requested. This provides
 * all the information needed to get a resource bundle for a particular named resource
 */

public class ResourceBundleDescriptor
{
    /**
     * No argument is checked. A null builder fails only later, when a factory asks for the suffix
     * or builds a bundle.
     */
    private String name = null;
    private String location = null;
    private ResourceBundleBuilder builder = null;

    /**
     * Constructs a new resource bundle descriptor.
     * @param location the location for this resource. This is of the form a root 
     *   element followed by locale-specific subdirectories. {0} represents
     *   the position of the locale information.
     * @param name the name of the resource bundle (if it is split amongst locales)
     * @param builder the builder that constructs the resource bundle from the
     *  file contents.
     */
    public ResourceBundleDescriptor(String location, String name, 
            ResourceBundleBuilder builder)
    {
        this.name = name;
        // The location is a MessageFormat pattern. With "messages/{0}" and "de" it gives
        // "messages/de". Single quotes in it act as MessageFormat quoting.
        this.location = location;
        this.builder = builder;
    }

    /**
     * Returns the name of the resource bundle for this descriptor
     * @return a name, without the builder's suffix
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the location for this resource. This is of the form a root element
     * followed by locale-specific subdirectories. {0} represents the position
     * of the locale information.
     * @return a string representing the location of the resource (e.g.
     * messages/{0})
     */
    public String getLocation()
    {
        return location;
    }

    /**
     * @return the builder that is used to construct the resources for this resource 
     *   bundle descriptor
     */
    public ResourceBundleBuilder getBuilder()
    {
        return builder;
    }
}
