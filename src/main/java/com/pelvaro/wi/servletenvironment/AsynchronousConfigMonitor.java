package com.pelvaro.wi.servletenvironment;

import com.pelvaro.wi.util.IOUtilities;
import com.pelvaro.wi.util.Trace;
import com.pelvaro.wing.StaticEnvironmentAdaptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

/**
 * Polls a set of config files on its own thread and fires modified or deleted events to their
 * listeners until stop() is called. Each file name has one ConfigMonitor in fileMonitors, and
 * every access to that map locks on it.
 */
public class AsynchronousConfigMonitor implements Runnable
{

    private static final boolean TRACING = Trace.enabled("ConfigFileMonitoring");
    /**
     * Lower bound for the poll interval; smaller requested values are raised to this.
     */
    private final static long minimumPollTimeMillis = 50;
    private final Map fileMonitors;
    private final long pollTimeMillis;
    /**
     * Volatile because waitForStop reads it outside the toStop lock.
     */
    private volatile boolean stop;
    /**
     * Lock and wait/notify object shared by stop() and waitForStop, so a stop request wakes a
     * sleeping poll at once.
     */
    private Object toStop = new Object();

    /**
     * Create a new {@link AsynchronousConfigMonitor}.
     * <p>
     * Defaults to a 1 minute polling time.
     * <p>
     * Minimum of 50 millseconds.
     */
    public AsynchronousConfigMonitor()
    {
        this(60*1000);
    }

    /**
     * Construct a new {@link AsynchronousConfigMonitor}
     * <p>
     * pollTimeMillis - the amount of time between poll times.  Minimum of 50
     * milliseconds.
     */
    public AsynchronousConfigMonitor(final long pollTimeMillis)
    {
        // For example, 10 or -5 becomes 50, and 60000 stays 60000.
        this.pollTimeMillis = max(pollTimeMillis, minimumPollTimeMillis);
        this.fileMonitors = new HashMap();
        stop = false;
    }

    /**
     * If the named config file is not being monitored, start monitoring it and add the
     * listener to it's list of listeners.  If the listener is already on the list of
     * listeners of the file, do nothing (that is the implied semantics of {@link Set} and
     * our implementation of it).
     * @param context The {@link ServletContext} of this application - used to access to
     * the file from the resource mapper
     *
     * @param configFileName the name of the config file to monitor
     *
     * @param configListener the listener to call when file changes
     */
    public void addConfigMonitorListener(final ServletContext context,
                                         final String configFileName,
                                         final ConfigMonitorListener configListener)
    {
        // Make sure we add the current listener to the the fileMonitor, and
        // make sure there is one for configFileName!
        synchronized (fileMonitors)
        {
            // A second add for the same name reuses the existing monitor, so the context passed on
            // that later call is ignored.
            ConfigMonitor cm = (ConfigMonitor)this.fileMonitors.get(configFileName);
            if (null == cm) // Create one if there was none
            {
                // The constructor reads the file once as a baseline, so the next poll only reports
                // a change made after registration.
                cm = new ConfigMonitor(context, configFileName);
                this.fileMonitors.put(configFileName, cm);
            }
            cm.addListener(configListener);
        }
    }

    /**
     * Remove the listener for configFileName.  If all listeners are remove
     * remove the file form the fileMonitors.
     *
     * @param configFileName the name of the file that's monitor list to remove
     * the listener from.
     *
     * @param configListener the listener to remove
     */
    public void removeConfigMonitorListener(final String configFileName,
                                            final ConfigMonitorListener configListener)
    {
        synchronized (fileMonitors)
        {
            final ConfigMonitor cm = (ConfigMonitor)this.fileMonitors.get(configFileName);
            if (null != cm)
            {
                cm.removeListener(configListener);
                // Once the last listener is gone, the file is no longer polled; a later add builds
                // a new monitor with a fresh baseline.
                if (!cm.hasListeners())
                {
                    this.fileMonitors.remove(configFileName);
                }
            }
        }
    }

    /**
     * Re-sync our fileMonitors with the file system.  This method is called
     * from the run thread, every so often.  It can also be called from an
     * external thread, if required to force an update event.
     */
    void resync(final boolean allowModified)
    {
        // Parallel lists with one entry per monitor at the same index. They are filled under the
        // lock, and listeners are then called without it.
        final List monitors = new ArrayList();
        final List listeners = new ArrayList();
        final List eventTypes = new ArrayList();

        // Find out any events to be fired
        synchronized (fileMonitors)
        {
            for (Iterator mapIt = this.fileMonitors.values().iterator(); mapIt.hasNext();)
            {
                final ConfigMonitor monitor = (ConfigMonitor)mapIt.next();
                final List activeListeners = monitor.getListeners();
                monitors.add(monitor);
                listeners.add(activeListeners);
                // The file is read while the lock is held, so adds and removes wait until every
                // file has been read.
                final ConfigListenerEventType fireEventType = monitor.resync();
                eventTypes.add(fireEventType);
            }
        }

        long start = 0, finish = 0;

        if (TRACING) {
            start = System.currentTimeMillis();
        }

        // Call listeners off the events
        // This should be kept <outside> of the lock on this so we don't ever
        // call out on someone elses stack with our lock held, (best practice)
        Iterator monIt = monitors.iterator();
        Iterator listIt = listeners.iterator();
        Iterator etIt = eventTypes.iterator();

        // The three iterators advance together; they have equal length because each loop pass
        // added one element to each list.
        while (monIt.hasNext())
        {
            final ConfigMonitor monitor = (ConfigMonitor)monIt.next();
            final List activeListeners = (List)listIt.next();
            final ConfigListenerEventType fireEventType = (ConfigListenerEventType)etIt.next();
            // null means no change since the previous read.
            if (fireEventType != null)
            {
                monitor.fireEvent(fireEventType, activeListeners);
            }
        }

        if (TRACING) {
            finish = System.currentTimeMillis();
            Trace.trace(this, "Resync took "+((finish-start)/1000.0)+"s");
        }
    }


    /**
     * Stop the monitoring of the files.
     */
    public synchronized void stop()
    {
        // Setting the flag and notifying under toStop wakes a thread blocked in waitForStop
        // immediately.
        synchronized (toStop) {
            this.stop = true;
            toStop.notifyAll();
        }
    }

    /**
     * This is called to setup a file monitor to monitor a particular file in a
     * particular context.
     *
     */
    class ConfigMonitor
    {
        private final String file;
        private final ServletContext context;
        private final Set listeners;
        /**
         * State from the previous read. A null lastValue means the file was missing or unreadable.
         */
        private boolean lastExists = false;
        private String lastValue = null;

        ConfigMonitor(final ServletContext context, final String file)
        {
            this.file = file;
            this.context = context;
            this.listeners = Collections.synchronizedSet(new HashSet());
            resync();
        }

        public void addListener(final ConfigMonitorListener configListener)
        {
            listeners.add(configListener);
        }

        public void removeListener(final ConfigMonitorListener configListener)
        {
            listeners.remove(configListener);
        }

        public List getListeners()
        {
            // Returns a copy, so firing iterates a fixed list even if listeners are added or
            // removed meanwhile.
            return new ArrayList(this.listeners);
        }

        public boolean hasListeners()
        {
            return !listeners.isEmpty();
        }

        public ConfigListenerEventType resync()
        {
            // A file with new or changed content gives MODIFIED, including its first appearance. A
            // file that was present and is now missing or unreadable gives DELETED. Anything else
            // gives null.
            final String newValue = getConfig();
            final boolean nowExists = newValue != null;

            final ConfigListenerEventType fireEventType;

            // resync the current & prev value - if it has changed
            if (nowExists && !newValue.equals(this.lastValue)) {
                fireEventType = ConfigListenerEventType.MODIFIED_EVENT_TYPE;
            } else {
                // file does not exist or is unchanged
                if (!nowExists && this.lastExists) {
                    fireEventType = ConfigListenerEventType.DELETED_EVENT_TYPE;
                } else {
                    fireEventType = null;
                }
            }
            this.lastValue = newValue;
            this.lastExists = nowExists;

            return fireEventType;
        }


        private String getConfig()
        {
            String configString;
            final StaticEnvironmentAdaptor staticEnvironmentAdaptor;

            InputStream configStream = null;
            try {
                staticEnvironmentAdaptor = (StaticEnvironmentAdaptor)context.getAttribute("com.pelvaro.wi.StaticAdaptor");
                // The path is resolved under "Config" with a leading slash added to the file name.
                configStream = staticEnvironmentAdaptor.getResourceStream("Config", "/" + file);
                if (configStream == null) {
                    configString = null;
                } else {
                    configString = IOUtilities.readUTF8InputStreamToString(configStream);
                }
            } catch (IOException e) {
                // A read failure is treated like a missing file.
                configString = null;
            } finally {
               IOUtilities.close(configStream);
            }
            return configString;
        }

        private void fireEvent(final ConfigListenerEventType eventType,
                               final List activeListeners)
        {
            for (Iterator listIt = activeListeners.iterator(); listIt.hasNext();)
            {
                final ConfigMonitorListener configListener = (ConfigMonitorListener)listIt.next();
                if (ConfigListenerEventType.MODIFIED_EVENT_TYPE.equals(eventType)) {
                    // Passes lastValue at firing time. If another resync runs in between,
                    // listeners receive the newer content.
                    configListener.modified(file, lastValue);
                } else if (ConfigListenerEventType.DELETED_EVENT_TYPE.equals(eventType)) {
                    configListener.deleted(file);
                }
            }
        }
    }

    /**
     * Wait for the thread to be asked to stop or timeMillis to pass.
     *
     * @param timeMillis the time to wait before stopping sleep and proceed with
     * execution
     *
     * @return true if waitForStop has been stopped
     */
    private boolean waitForStop(final long timeMillis)
    {
        try {

            synchronized (toStop) {
                // timeMillis is always at least 50 here, so this never becomes an unbounded
                // wait(0). An early wakeup just leads to another poll unless stop is set.
                toStop.wait(timeMillis);
            }

        } catch (InterruptedException e) {
            // An interrupt is treated as a stop request.
            stop();
        }
        return this.stop;
    }

    public void run()
    {
        if (TRACING)
            Trace.trace(this, "Starting monitor thread");
        // The wait comes first, so the first check happens one interval after the thread starts.
        while (!waitForStop(this.pollTimeMillis)) // Periodically check the file-system for changes
        {
            if (TRACING)
                Trace.trace(this, "monitoring files");
            this.resync(true);
        }
        if (TRACING)
            Trace.trace(this, "Stopping monitor thread");
    }

    private long max(final long a, final long b)
    {
        return (a < b ? b : a);
    }

}
