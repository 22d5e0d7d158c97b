package com.pelvaro.wi.servletenvironment;

/**
 * To provide default do-nothing implementations of listener methods.
 */
public class DefaultFileMonitorListener implements FileMonitorListener
{

    /**
     * {@inheritDoc}
     */
    public void fileCreated(final String fileName) 
    {
    }

    /**
     * {@inheritDoc}
     */
    public void fileDeleted(final String fileName)
    {
    }

    /**
     * {@inheritDoc}
     */
    public void fileModified(final String fileName)
    {
    }

}
