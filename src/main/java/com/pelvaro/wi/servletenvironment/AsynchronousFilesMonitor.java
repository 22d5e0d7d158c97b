/*
 * Polls servlet-context resources on a background thread and tells registered listeners when a
 * resource appears, disappears or changes content. Each resource name gets one FileMonitor. It
 * remembers whether the resource existed and holds a hash of its UTF-8 text. On each poll, resync
 * collects every monitor's listener snapshot and computed event under the fileMonitors lock. It
 * then fires those events after releasing the lock, so listener code never runs while holding it.
 * The run loop waits on toStop between polls and exits once stop sets the volatile flag and wakes
 * it.
 */
package com.pelvaro.wi.servletenvironment;

import com.pelvaro.wi.util.IOUtilities;
import com.pelvaro.wi.util.Trace;
import com.pelvaro.wing.util.Strings;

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

public class AsynchronousFilesMonitor implements Runnable
{

    /**
     * Tracks one resource name: its listeners, plus the existence flag and hash from the last
     * resync, which together decide the next event.
     */
    class FileMonitor
    {
        private final String file;
        private final ServletContext context;
        private final Set listeners;
        private boolean exists = false;
        private String lastHash = null;
        
        FileMonitor(final ServletContext context, final String fileName)
        {
            this.file = fileName;
            this.context = context;
            // Wrapped as a synchronized set because add, remove and copy may interleave; adding an
            // equal listener twice keeps a single entry.
            this.listeners = Collections.synchronizedSet(new HashSet());
            // Records the current state as a baseline and discards the returned event, so a
            // resource that already exists at registration never produces a created event.
            resync(); // synchronize state
        }
        
        public void addListener(FileMonitorListener listener)
        {
            listeners.add(listener);            
        }
        
        public void removeListener(FileMonitorListener listener)
        {
            listeners.remove(listener);            
        } 
        
        public List getListeners()
        {
            // Returns a copy so resync can later fire events from this snapshot, unaffected by
            // adds or removes made after the lock is released.
            return new ArrayList(this.listeners);
        }
        
        public boolean hasListeners()
        {
            return !listeners.isEmpty();            
        }
        
        /**
         * Determine if there is an event. To be called with the filesMonitors lock.
         * 
         * @return the type of event (to be fired outside of the lock), null if none.
         */
        public FileEventType resync() 
        {
            // Has the file been created, deleted or changed since last time we looked?
            
            // Read in the new version of the file.
            InputStream inStream = null;
            try 
            {
                boolean wasPreviouslyThere = this.exists;
                inStream = context.getResourceAsStream(this.file);
                this.exists = (inStream != null);
                // A null previous hash becomes the empty string so that equals can be called on it
                // below.
                String previousHash = (lastHash != null ? lastHash : "");
                if (inStream != null)
                {
                    lastHash = getHash(inStream);
                }
                else
                {
                    lastHash = null;
                }
                        
                // Example: absent then present gives CREATED; present then absent gives DELETED;
                // present both times with hashes A then B gives MODIFIED; absent both times, or
                // the same hash, gives null.
                FileEventType eventType = null;
                if (this.exists && !wasPreviouslyThere)
                {
                    eventType = FileEventType.CREATED_EVENT_TYPE;
                }
                else if (!this.exists && wasPreviouslyThere)
                {
                    eventType = FileEventType.DELETED_EVENT_TYPE;
                }
                else if (this.exists && wasPreviouslyThere && !(previousHash.equals(this.lastHash)))
                {
                    eventType = FileEventType.MODIFIED_EVENT_TYPE;
                }
                return eventType;                
            }
            finally
            {
                // Runs on every return path, so the stream opened for this poll is closed whether
                // or not hashing succeeds.
                IOUtilities.close(inStream);
            }                        
        }
        
        private String getHash(final InputStream toHash)
        {
            String hash = null;
            try
            {
                // Hashes the whole content decoded as UTF-8, so only a change in that text counts
                // as a modification.
                hash = Strings.getCryptoHash(IOUtilities.readUTF8InputStreamToString(toHash));
            }
            catch (IOException ioe)
            {
                // the hash stays null if the file cannot be read
            }
            return hash;
        }
        
        /**
         * Invokes the matching callback on each listener in the given snapshot rather than the
         * live set; a type other than the three constants calls nothing.
         */
        private void fireEvent(FileEventType type, final List list)
        {
            Iterator eventListenersIter = list.iterator();
                    
            while (eventListenersIter.hasNext())
            {
                FileMonitorListener listener = (FileMonitorListener)eventListenersIter.next();
                
                if (FileEventType.CREATED_EVENT_TYPE.equals(type))
                {
                    listener.fileCreated(this.file);
                }
                else if (FileEventType.DELETED_EVENT_TYPE.equals(type))
                {
                    listener.fileDeleted(this.file);
                }
                else if (FileEventType.MODIFIED_EVENT_TYPE.equals(type))
                {
                    listener.fileModified(this.file);
                }
            }
            
        }
    }
    
    /**
     * Evaluated once at class load, so this class keeps the tracing state it saw then.
     */
    private final static boolean TRACING = Trace.enabled("ConfigFileMonitoring");
    private final static long minimumPollTimeMillis = 50; // do not make zero or negative, or you'll hammer resources
    /**
     * Maps resource name to FileMonitor; a plain HashMap, so every access after construction goes
     * through synchronized(fileMonitors).
     */
    private final Map fileMonitors;
    /**
     * Volatile so the run thread sees the flag that stop sets from another thread.
     */
    private volatile boolean stop;
    private final long pollTimeMillis;
    /**
     * Lock and wait object for the poll pause; stop notifies it so run wakes before the period
     * ends.
     */
    private Object toStop = new Object(); // a sync point for waiting on
    
    public AsynchronousFilesMonitor()
    {
        // Default poll period of 60000 ms, one minute.
        this(60000);
    }
    
    public AsynchronousFilesMonitor(final long pollTime)
    {
        // Clamps to the floor: 10 becomes 50, 0 or negative becomes 50, 60000 stays 60000; this
        // also keeps toStop.wait from getting 0, which would wait until notified.
        this.pollTimeMillis = max(pollTime, minimumPollTimeMillis);
        fileMonitors = new HashMap();
        stop = false;
    }
        
    public void addFileMonitorListener(final ServletContext context, final String fileName, final FileMonitorListener listener)
    {
        synchronized(fileMonitors)
        {
            FileMonitor monitor = (FileMonitor)fileMonitors.get(fileName);
            // The context is used only when the first listener for a name creates the monitor;
            // later calls with a different context reuse the existing monitor.
            if (monitor == null)
            {
                monitor = new FileMonitor(context, fileName);
                fileMonitors.put(fileName, monitor);
            }
            monitor.addListener(listener);            
        }
    }

    public void removeFileMonitorListener(final String fileName, final FileMonitorListener listener)
    {
        synchronized(fileMonitors)
        {
            FileMonitor monitor = (FileMonitor)fileMonitors.get(fileName);
            if (monitor != null)
            {
                monitor.removeListener(listener);
                // Drops the monitor once its last listener is gone, so the resource is no longer
                // read each poll; a later add starts from a fresh baseline.
                if (!monitor.hasListeners())
                {
                    fileMonitors.remove(fileName);
                }
            }
        }       
    }
    
    /**
     * Works in two phases: under the lock, each monitor, its listener copy and its computed event
     * are stored at the same index of three parallel lists; after the lock, those lists are walked
     * together to fire the events.
     */
    void resync(final boolean throwException)
    {
        List monitors = new ArrayList();
        List listeners = new ArrayList();
        List events = new ArrayList();
        
        synchronized(fileMonitors)
        {
            Iterator fmIt = fileMonitors.values().iterator();
            while (fmIt.hasNext())
            {
                // Determine the events while we have the lock                   
                FileMonitor fm = (FileMonitor)fmIt.next();
                List fileListeners = fm.getListeners();

                monitors.add(fm);
                listeners.add(fileListeners);
                // Must run under the lock because it updates the monitor's exists and lastHash
                // fields.
                events.add(fm.resync());
            }
        }
        
        long start = 0;
        
        if (TRACING)
        {
            start = System.currentTimeMillis();
        }
        Iterator fIt = monitors.iterator();
        Iterator lIt = listeners.iterator();
        Iterator eIt = events.iterator();
        // The three lists were filled in step, so advancing the iterators together keeps each
        // event paired with its monitor and listener snapshot.
        while (fIt.hasNext())
        {
            FileMonitor fm = (FileMonitor)fIt.next();
            List fileListeners = (List)lIt.next();
            FileEventType eventType = (FileEventType)eIt.next();
            if (eventType != null)
            {
                fm.fireEvent(eventType, fileListeners);
            }
        }
        if (TRACING)
        {
            long end = System.currentTimeMillis();
            // The elapsed time covers only firing events, not reading the files, since start is
            // taken after the locked section.
            Trace.trace(this, "Resync took " + ((double)(end - start)/1000) + "s");
        }
    }
 
    /**
     * Setting the flag and notifying under toStop wakes a run thread blocked in waitForStop, which
     * then returns true and ends the loop; this call does not wait for that thread to finish.
     */
    public synchronized void stop()
    {
        synchronized(toStop)
        {
            stop = true;
            toStop.notifyAll();
        }
    }
        
    public void run()
    {
        if (TRACING)
        {
            Trace.trace(this, "Starting monitor thread");
        }
        // Waits before polling, so the first resync happens one period after start; a resync
        // already running when stop is called completes before the flag is checked again.
        while(!waitForStop(pollTimeMillis))
        {
            if (TRACING)
            {
                Trace.trace(this, "monitoring files");
            }
            resync(true);                   
        }
        if (TRACING)
        {
            Trace.trace(this, "Stopping monitor thread");
        }
    }
    
    /**
     * Waits for <code>this</code> to be stopped, or for a particular wait period <br>
     * 
     * @param wait time to wait to be stopped
     * @return true if we were stopped, false if the wait period wasn't interrupted 
     */
    private boolean waitForStop(final long wait)
    {
        try 
        {           
            synchronized(toStop)
            {
                toStop.wait(wait);
            }
        }
        catch (InterruptedException stopping)
        {
            // An interrupt is treated as a stop request, so interrupting the monitor thread also
            // ends run.
            stop();
        }
        return stop;
    }

    private long max(long a, long b)
    {
        return (a < b ? b : a);
    }
    
}
