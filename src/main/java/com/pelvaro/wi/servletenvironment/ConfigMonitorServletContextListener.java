/*
 * Ties a config-file polling monitor to the servlet context's lifetime. On initialization it reads
 * the poll delay init parameter and, if positive, creates an AsynchronousConfigMonitor, runs it on
 * a daemon thread and publishes this listener as a context attribute so other code can call
 * watchConfig. On destruction it stops the monitor, clears the attribute and drops the context.
 * All three public methods are synchronized on this listener, so watchConfig never sees a
 * half-started or half-stopped monitor.
 */
package com.pelvaro.wi.servletenvironment;

import com.pelvaro.wi.util.Trace;
import com.pelvaro.wing.util.Strings;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Runs one monitor thread per context initialization. It publishes itself under
 * "com.pelvaro.wi.config.ChangeWatcher" only while a monitor exists.
 */
public final class ConfigMonitorServletContextListener
        implements ServletContextListener
{
    /**
     * The Servlet context init parameter name holding the config monitor poll delay in milliseconds
     */
    public static final String POLL_DELAY_MILLIS_ATTR = "FileWatcherPollDelayMillis";

    private AsynchronousConfigMonitor filesMonitor;

    private Thread thread;

    private ServletContext context;

    public synchronized void watchConfig(final String configFile,
                            final ConfigMonitorListener listener)
    {
        // A registration is silently dropped when monitoring is off (no monitor), the file name is
        // empty or whitespace, or the context has been destroyed.
        if (this.filesMonitor != null &&
                !Strings.isEmptyOrWhiteSpace(configFile) &&
                this.context != null)
        {
            filesMonitor.addConfigMonitorListener(this.context, configFile, listener);
        }
    }

    public synchronized void contextInitialized(final ServletContextEvent servletCntxEvent)
    {
        this.context = servletCntxEvent.getServletContext();
        // Stopping first means a repeated initialization replaces any running monitor instead of
        // leaving a second polling thread alive.
        stopThread();
        startThread();
    }

    public synchronized void contextDestroyed(final ServletContextEvent servletCntxEvent)
    {

        stopThread();
        this.context = null;
    }

    private void stopThread()
    {
        if (this.filesMonitor != null)
        {
            if (this.thread != null)
            {
                this.filesMonitor.stop();
                this.thread = null;
            }
            // The context is still set here, because contextInitialized assigns it before calling
            // this and contextDestroyed clears it only afterwards.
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
            // A daemon thread never keeps the JVM alive; the monitor's stop() wakes its wait so
            // the polling loop ends.
            this.thread.setDaemon(true);
            this.thread.start();
        }
    }

    private AsynchronousConfigMonitor createMonitor(final ServletContext cntx)
    {
        AsynchronousConfigMonitor conf = null;
        final String pollDelayStr = cntx.getInitParameter(POLL_DELAY_MILLIS_ATTR);
        if (Trace.enabled("ConfigFileMonitoring"))
            Trace.trace(this, "Configured poll delay attribute ("+POLL_DELAY_MILLIS_ATTR+") : " + (pollDelayStr != null ? pollDelayStr : "NOT FOUND"));
        // The -1 default makes a missing or unparsable value behave like zero or a negative
        // number: no monitor. For example "500" polls every 500 ms, and "20" is raised to the
        // monitor's 50 ms minimum.
        long pollDelayMillis = -1;
        try {
            if (pollDelayStr != null)
            {
                pollDelayMillis = Long.parseLong(pollDelayStr);
            }
        } catch (NumberFormatException nfe)
        {
            // parsing fail will die gracefully to default below
        }
         // If 0 is configured then we want no file watching
        if (pollDelayMillis > 0)
        {
            conf = new AsynchronousConfigMonitor(pollDelayMillis);
            if (Trace.enabled("ConfigFileMonitoring"))
                Trace.trace(this, "config file monitor with polling delay of "+pollDelayMillis+"ms");
        } else {
            if (Trace.enabled("ConfigFileMonitoring"))
                Trace.trace(this, "no config file monitoring");
        }
        return conf;
    }

}
