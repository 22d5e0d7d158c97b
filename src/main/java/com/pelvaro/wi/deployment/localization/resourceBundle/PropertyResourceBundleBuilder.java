package com.pelvaro.wi.deployment.localization.resourceBundle;

import com.pelvaro.wi.util.UTF8PropertyResourceBundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

/**
 * Creates a property resource bundle. This creates a property resource with UTF-8 encoding.
 */
public class PropertyResourceBundleBuilder implements ResourceBundleBuilder
{
    private static final String PROPERTIES = ".properties";

    public ResourceBundle build(ResourceBundle parent, InputStream stream) throws IOException
    {
        // The parent is passed through unchanged and may be null, as the builder interface allows.
        return new UTF8PropertyResourceBundle(parent, stream, false);
    }

    public String getSuffix()
    {
        return PROPERTIES;
    }
    
}
