package com.pelvaro.wi.deployment.localization.resourceBundle;

import java.util.ResourceBundle;

/**
 * Factory interface that returns a specialized resource bundle.
 */
public interface ResourceBundleFactory
{
    /**
     * @return an appropriate resource bundle.
     */
    public ResourceBundle getResourceBundle();
}
