/*
 * Ties one AsynchronousFilesMonitor and its daemon thread to the servlet context lifecycle. On
 * start it reads the poll delay init parameter. Only for a positive number does it create the
 * monitor, start the thread and publish itself as a context attribute so other code can call
 * watchFile. On end it stops the monitor and clears the attribute. watchFile does nothing when
 * monitoring is off, the context is gone, or the name lacks a leading slash.
 */
package com.pelvaro.wi.servletenvironment;

import com.pelvaro.wi.util.Trace;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public final class FilesMonitorServletContextListener implements ServletContextListener
{
    
    /**
     * Its value is the poll delay in milliseconds, e.g. 5000; a missing, non-numeric, zero or
     * negative value disables monitoring.
     */
    public static final String POLL_DELAY_MILLIS_ATTR = "FileWatcherPollDelayMillis";
    
    private AsynchronousFilesMonitor filesMonitor;
    private Thread thread;
    private ServletContext context;
    
    public FilesMonitorServletContextListener()
    {
    }
    
    /**
     * Synchronized with the lifecycle methods, so a registration cannot run in the middle of a
     * start or shutdown.
     */
    public synchronized void watchFile(final String fileName, FileMonitorListener listener)
    {
        if (filesMonitor != null && isFileNameValid(fileName) && context != null)
        {
            filesMonitor.addFileMonitorListener(context, fileName, listener);
        }
    }
    
    private boolean isFileNameValid(final String fileName)
    {
        return (fileName != null && fileName.length() > 0 && fileName.charAt(0) == '/');
    }
    
    public synchronized void contextInitialized(ServletContextEvent sce)
    {
        this.context = sce.getServletContext();
        // Stops any monitor left from an earlier initialization before creating a new one, so at
        // most one poll thread belongs to this listener.
        shutdownThread();
        startThread();
    }

    public synchronized void contextDestroyed(ServletContextEvent sce)
    {
        shutdownThread();
        // Cleared only after shutdownThread, which still needs the context to remove the
        // attribute.
        this.context = null;
    }
    
    private void shutdownThread()
    {
        if (this.filesMonitor != null)
        {
            if (this.thread != null)
            {
                this.filesMonitor.stop();
                this.thread = null;
            }
            // Setting an attribute to null removes it, so lookups no longer find this listener
            // once monitoring has stopped.
            this.context.setAttribute("com.pelvaro.wi.config.ChangeWatcher", null);
            this.filesMonitor = null;
        }
    }
    
    private void startThread() 
    {
        this.filesMonitor = createMonitor(this.context);
        if (this.filesMonitor != null)
        {
            this.context.setAttribute("com.pelvaro.wi.config.ChangeWatcher", this);
            this.thread = new Thread(this.filesMonitor);
            // Daemon so a poll thread still finishing its last cycle cannot keep the JVM running.
            this.thread.setDaemon(true);
            this.thread.start();
        }
    }
    
    /**
     * Creates a monitor if the init parameter holds a positive poll delay; the caller runs and stops its thread
     * @param cxt the servlet context to read the init parameter from
     * @return the monitor, or null if no monitoring is configured
     */
    private AsynchronousFilesMonitor createMonitor(final ServletContext cxt)
    {
        AsynchronousFilesMonitor filesMonitorCreated = null;
        String pollDelayMillis = cxt.getInitParameter(POLL_DELAY_MILLIS_ATTR);
        if (Trace.enabled("ConfigFileMonitoring"))
        {
            Trace.trace(this, "Configured poll delay attribute (" + POLL_DELAY_MILLIS_ATTR + ") : " + (pollDelayMillis != null ? pollDelayMillis : "NOT FOUND"));
        }
        long pollTime = -1;
        try
        {
            if (pollDelayMillis != null)
            {
                pollTime = Long.parseLong(pollDelayMillis);
            }            
        }
        catch (NumberFormatException ignore)
        {
        }
        // Example: "5000" yields a monitor polling every 5000 ms; "0", "-1", "abc" or no parameter
        // leave pollTime at or below zero and return null. Values from 1 to 49 are raised to 50 by
        // the monitor's constructor.
        if (pollTime > 0)
        {
            filesMonitorCreated = new AsynchronousFilesMonitor(pollTime);
            if (Trace.enabled("ConfigFileMonitoring"))
            {
                Trace.trace(this, "config file monitor with polling delay of " + pollTime + "ms");
            }
        }
        else
        {
            if (Trace.enabled("ConfigFileMonitoring"))
            {
                Trace.trace(this, "no config file monitoring");
            }    
        }
        return filesMonitorCreated;
    }
}
