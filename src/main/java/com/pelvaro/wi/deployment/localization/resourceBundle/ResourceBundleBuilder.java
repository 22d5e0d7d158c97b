package com.pelvaro.wi.deployment.localization.resourceBundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

/**
 * Builds and manages resource bundles. Provides an abstraction to generate a 
 * resource bundle for a particular kind of resource file. 
 */
public interface ResourceBundleBuilder
{
    /**
     * Constructs a resource bundle using the parent and the given input stream.
     * @param parent the parent bundle for this bundle. This may be null.
     * @param stream the input stream for the file. This is assumed to 
     *  be in UTF-8 format
     * @return the appropriate bundle.
     * @throws IOException no bundle could be created from the given stream.
     */
    ResourceBundle build(ResourceBundle parent, InputStream stream) throws IOException;
    
    /**
     * Return the suffix for the files used to build the kind of resource bundle
     * used by this builder. 
     * @return the suffix (e.g. ".properties").
     */
    String getSuffix();
}
