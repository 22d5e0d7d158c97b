package com.pelvaro.wi.config;

/**
 * Implementors of this interface will be able to receive reload notifications.
 *
 */
public interface ReloadHandler
{
    /**
     * Called by a ConfigurationProvider in order to notify the handler
     * that the configuration has been reloaded.  The provided
     * ConfigurationProvider instance should be polled in order to retrieve
     * the new configuration settings.
     *
     * @param configurationProvider The ConfigurationProvider
     *      which called this method.
     */
    public void reloadConfiguration( ConfigurationProvider configurationProvider );
}
