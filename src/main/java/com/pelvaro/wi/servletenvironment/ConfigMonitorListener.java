package com.pelvaro.wi.servletenvironment;

/**
 * Defines the behaviour of this object, when it receives an event.
 * The default implementation of these methods is "do nothing"
 *
 */

public class ConfigMonitorListener
{
    /**
     * this is called when a monitored configuration file gets modified to an
     * accessible state.
     *
     * @param configFile the name of the changed configuration file
     *
     * @param configString the new contents of the configuration file
     */
    public void modified(final String configFile, final String configString)
    {
    }

    /**
     * this is called when a monitored configuration file stops being accessible
     *
     * @param configFile the name of the changed configuration file
     */
    public void deleted(final String configFile)
    {
    }

}
