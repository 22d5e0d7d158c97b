package com.pelvaro.wi.logging;

import com.pelvaro.wi.config.DiagnosticLoggerConfiguration;
import com.pelvaro.wi.util.Trace;
import com.pelvaro.wing.Component;
import com.pelvaro.wing.Logger;
import com.pelvaro.wing.Message;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;
import com.pelvaro.wing.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;

/**
 * Writes each distinct message text at most the duplicate limit times per interval. The defaults
 * are 10 messages and 60 seconds, and configuration can override both. The first suppressed
 * occurrence writes a warning. The next occurrence after the window reports how many were
 * suppressed. Subclasses supply the output through writeLog.
 */
public abstract class DiagnosticLogger implements Logger
{

    // If the maximum number of messages reached during the specified time interval
    // a message indicating that some messages will be supressed will be logged
    private static final int DUPLICATE_LOG_INTERVAL = 60;
    private static final int DUPLICATE_LOG_LIMIT = 10;

    // period to clean log record. If there are so many diffrent events to log
    private int cleaningPeriod = 100;
    // number of attempts this logger made so far
    private long logAttempts = 0;

    // Random number generator used to get event IDs
    private Random randNum;

    // a collection of log records
    private HashMap logRecords;

    // The locale to be used to log messages
    private Locale loggerLocale = Locale.getDefault();

    /**
     * The resource bundle to retrieve the localized strings
     */
    private ResourceBundleFactory bundleFactory = null;

    private DiagnosticLoggerConfiguration conf = null;

    private static final String MSGKEY_LOG_SUPPRESSION_WARNING =
        "LogSuppressionWarning";

    private static final String MSGKEY_LOG_SUPPRESSION_INFORMATION =
        "LogSuppressionInformation";

    protected static final String MSG_NO_SUCH_RESOURCE =
        "Cannot find key in resource bundle: ";

    private static final int MAX_MESSAGE_SIZE = 15000;
    private static final char SAFE_CHAR = '-';

    /**
     * Creates a logger that uses the given resource bundle factory.
     * @param bundleFactory a resourcebundle factory to get messages for the
     * filtered messages reporting
     */
    public DiagnosticLogger(ResourceBundleFactory bundleFactory)
    {
        if (bundleFactory == null)
            throw new IllegalArgumentException(
                "Resource bundle factory cannot be null");
        this.bundleFactory = bundleFactory;
        randNum = new Random();
        logRecords = new HashMap();
    }

    public void setDiagnosticLoggerConfiguration(DiagnosticLoggerConfiguration conf)
    {
        this.conf = conf;
    }

    private int getDuplicateLogInterval()
    {
        int duplicateLogInterval = DUPLICATE_LOG_INTERVAL;

        if (conf != null)
            duplicateLogInterval = conf.getDuplicateLogInterval();

        return duplicateLogInterval;
    }

    private int getDuplicateLogLimit()
    {
        int duplicateLogLimit = DUPLICATE_LOG_LIMIT;

        if (conf != null)
            duplicateLogLimit = conf.getDuplicateLogLimit();

        return duplicateLogLimit;
    }

    public int getLogCleaningPeriod()
    {
        return cleaningPeriod;
    }

    /**
     * A period of zero makes the modulus in updateLogRecord throw ArithmeticException.
     */
    public void setLogCleaningPeriod(int cleaningPeriod)
    {
        this.cleaningPeriod = cleaningPeriod;
    }

    public ResourceBundleFactory getResourceBundleFactory()
    {
        return bundleFactory;
    }

    public void setResourceBundleFactory(
        final ResourceBundleFactory bundleFactory)
    {
        if (bundleFactory == null)
            throw new IllegalArgumentException("Bundle factory cannot be null");
        this.bundleFactory = bundleFactory;
    }

    public Locale getLocale()
    {
        return loggerLocale;
    }

    public void setLocale(final Locale locale)
    {
        if (locale == null)
            throw new IllegalArgumentException("Locale must be non-null");
        loggerLocale = locale;
    }

    public String log(final MessageType type, final String message)
    {
        return tryWriteLog(null, type, new LocalizableString(message), null);
    }

    public String log(final MessageType type, final LocalizableString message)
    {
        return tryWriteLog(null, type, message, null);
    }

    public String log(
        final MessageType type,
        final String message,
        Throwable th)
    {
        return tryWriteLog(null, type, new LocalizableString(message), th);
    }

    public String log(
        final MessageType type,
        final LocalizableString message,
        final Throwable th)
    {
        return tryWriteLog(null, type, message, th);
    }

    public String log(final Message m)
    {
        return tryWriteLog(null, m.getType(), m.getText(), null);
    }

    public String log(
        final Component component,
        final MessageType type,
        final String message)
    {
        return tryWriteLog(component, type, new LocalizableString(message), null);
    }

    public String log(
        final Component component,
        final MessageType type,
        final LocalizableString message)
    {
        return tryWriteLog(component, type, message, null);
    }

    public String log(
        final Component component,
        final MessageType type,
        final String message,
        final Throwable reason)
    {
        return tryWriteLog(component, type, new LocalizableString(message), reason);
    }

    public String log(
        final Component component,
        final MessageType type,
        final LocalizableString message,
        final Throwable reason)
    {
        return tryWriteLog(component, type, message, reason);
    }

    public String log(final Component component, final Message m)
    {
        return tryWriteLog(component, m.getType(), m.getText(), null);
    }

    private String createEventId()
    {
        // A new random ID is made for every written occurrence, so an ID does not identify a
        // message text. Two IDs can collide.
        return Integer.toHexString(randNum.nextInt());
    }

    /**
     * Checks whether we need to suppress another occurence of the log message.
     * Writes a message to a logfile if the number of occurences reached the
     * limit.
     * @param component the component
     * @param type the type of the message being logged
     * @param message the message being logged
     * @param th the exception to be logged along with the message
     * @return The calculated event ID
     */
    public synchronized String tryWriteLog(
        Component component,
        MessageType type,
        LocalizableString message,
        Throwable th)
    {
        String eventId = "";
        String messageText = "";
        if (message != null)
            try
            {
                // fetch the message in current logger's locale
                messageText = message.toString(loggerLocale);
            }
            catch (MissingResourceException e)
            {
                // An unresolvable key is logged as an error naming the key, and the throwable is
                // dropped.
                messageText = MSG_NO_SUCH_RESOURCE + e.getKey();
                type = MessageType.ERROR;
                th = null;
                if (Trace.enabled("Logging"))
                    Trace.trace(this, messageText);
            }
        // Null or empty messages are not logged
        if (!messageText.equals(""))
        {
            // Get the current Diagnostic log record from the hashtable (it will create a new one if needed)
            DiagnosticLogRecord rec = getLogRecord(messageText);
            // Records are keyed by the localized text alone, so the same text from different
            // components or types shares one limit.
            if (!exceedsDuplicationThreshold(rec))
            {
                // we have to update the log record only when we have (or will have in the next step)
                // some info to report in future
                updateLogRecord(rec);
                writeLog(component, type, sanitizeLogMessage(messageText), rec.getLogEventId(), th);
            }
            // A suppressed occurrence returns the ID of the last written one.
            eventId = rec.getLogEventId();
        }
        else if (Trace.enabled("Logging"))
        {
            Trace.trace(this, "There was an attempt to log a null or empty message");
        }
        // Empty text returns an empty ID and touches no record.
        return eventId;
    }

    /**
     * Perform the actual work of writing the message to the log file.
     * @param component the origin of the message
     * @param type the type of the message being logged
     * @param message the message being written to the log
     * @param eventId the event ID to be appended to the log
     * @param th the exception to be logged along with the message
     */
    abstract protected void writeLog(
        Component component,
        MessageType type,
        String message,
        String eventId,
        Throwable th);

    /**
     * Returns the string representation of the log message
     * @param component the origin of the message
     * @param type the type of the message being logged
     * @param message the message being written to the log
     * @param eventId the event ID to be appended to the log
     * @param th the exception to be logged along with the message
     * @return The string representation of the log message
     */
    abstract public String formatMessage(
        Component component,
        MessageType type,
        String message,
        String eventId,
        Throwable th) throws MissingResourceException;

    /**
     * Check if the specified threshold has been exceeded for particular
     * event ID
     * @param rec the record to check for violation
     * @return true if the message should be suppressed
     */
    synchronized protected boolean exceedsDuplicationThreshold(
        DiagnosticLogRecord rec)
    {
        boolean supress = false;
        // if the maximum number of entries reached
        if (rec != null && rec.getMessageCounter() >= getDuplicateLogLimit())
        {
            supress = true;
            // if logging this message for the first time
            // to avoid logging this message more that once
            // per time interval
            if (rec.getSuppressionCounter() == 0)
            {
                String mess = "";
                MessageType mt = MessageType.WARNING;
                LocalizableString m = new LocalizableString(this.bundleFactory, MSGKEY_LOG_SUPPRESSION_WARNING);
                try
                {
                    // fetch the message in current logger's locale
                    mess = m.toString(loggerLocale);
                }
                catch (MissingResourceException e)
                {
                    mess = MSG_NO_SUCH_RESOURCE + e.getKey();
                    mt = MessageType.ERROR;
                }
                writeLog(null, mt, sanitizeLogMessage(mess), rec.getLogEventId(), null);
            }
            // If the current time is in the new time window
            // then the threshold has not been exceeded
            long currentTime = System.currentTimeMillis() / 1000;
            // E.g. with limit 10 and interval 60: occurrences 1 to 10 within 60 seconds of the
            // oldest are written. The 11th writes the warning and is suppressed, and later ones
            // are counted silently. The first one 60 or more seconds after the oldest goes
            // through, and updateLogRecord starts a new window. The count includes the occurrence
            // that triggered the warning.
            if (
                (currentTime - rec.getOldestMessageTime())
                    >= (long) getDuplicateLogInterval())
                supress = false;
            else
                // increase the suppression counter
                rec.incrementSuppressionCounter();
        }
        return supress;
    }

    /**
     * Update the log record fields
     * @param rec the log record to update
     */
    synchronized protected void updateLogRecord(DiagnosticLogRecord rec)
    {
        // Whole seconds since the epoch, the same unit as oldestMessageTime.
        long newTime = System.currentTimeMillis() / 1000;
        // If this is a new log entry, we just increase the message counter
        // and initialize the time corresponding to the oldest entry in this log
        if (rec.getMessageCounter() == 0)
        {
            rec.incrementMessageCounter();
            rec.setOldestMessageTime(newTime);
        }
        else
        {
            // If the current time is in the new time window
            // then we reset the counters
            if (
                (newTime - rec.getOldestMessageTime())
                    >= (long) getDuplicateLogInterval())
            {
                // If the suppression counter was positive then
                // it is necessary to report a number of suppressed messages
                if (rec.getSuppressionCounter() > 0)
                {
                    String mess = "";
                    MessageType mt = MessageType.INFORMATION;
                    LocalizableString m =
                        new LocalizableString(
                            this.bundleFactory,
                            MSGKEY_LOG_SUPPRESSION_INFORMATION,
                            Integer.toString(rec.getSuppressionCounter(), 10));

                    try
                    {
                        // fetch the message in current logger's locale
                        mess = m.toString(loggerLocale);
                    }
                    catch (MissingResourceException e)
                    {
                        mess = MSG_NO_SUCH_RESOURCE + e.getKey();
                        mt = MessageType.ERROR;
                    }
                    // Written under the record's previous event ID, before a new one is assigned
                    // below.
                    writeLog(null, mt, sanitizeLogMessage(mess), rec.getLogEventId(), null);
                    rec.resetSuppressionCounter();
                }
                // Starts a new window in which this occurrence counts as the first.
                rec.resetMessageCounter();
                rec.incrementMessageCounter();
                rec.setOldestMessageTime(newTime);
            }
            else
            {
                // the entry is still in the same window
                // so we just increase the counter
                rec.incrementMessageCounter();
            }
        }

        // Only written occurrences are counted. E.g. with a period of 100, cleaning runs at
        // attempts 101, 201, 301 and so on.
        logAttempts++;
        // if the predefined number of log attempts have been made then
        // clean the hashtable that keeps the log records
        if (logAttempts % cleaningPeriod == 1 && logAttempts != 1)
            cleanLogRecords();

        // Set the record's event ID
        rec.setLogEventId(createEventId());
    }

    /**
     * Get the log record from the hashtable by it's message text.
     * @param message message text. Used as a key to fetch the record.
     * @return The log record corresponding to the provided message text.
     */
    synchronized protected DiagnosticLogRecord getLogRecord(String message)
    {
        DiagnosticLogRecord rec =
            (DiagnosticLogRecord) logRecords.get(message);
        if (rec == null)
        {
            rec = new DiagnosticLogRecord();
            logRecords.put(message, rec);
        }
        return rec;
    }

    /**
     * Removes the log records that have no messages or whose oldest message
     * is at least one interval period old.
     * This method is called internally after the specified number of message
     * tries starting from the logger creation.
     */
    private synchronized void cleanLogRecords()
    {
        // Drops records whose window has ended, and with them any suppressed count not yet
        // reported.
        long currentTime = System.currentTimeMillis() / 1000;
        // we need to make a copy of a hastable keys to avoid concurrent modification
        // exception
        ArrayList keys = new ArrayList();
        for (Iterator i = logRecords.keySet().iterator(); i.hasNext();)
        {
            String messageText = (String) i.next();
            DiagnosticLogRecord rec =
                (DiagnosticLogRecord) logRecords.get(messageText);
            int messages = (rec != null) ? rec.getMessageCounter() : 0;
            if (messages == 0 || currentTime - rec.getOldestMessageTime() >= getDuplicateLogInterval())
                keys.add(messageText);
        }
        for (Iterator i = keys.iterator(); i.hasNext();)
            logRecords.remove(i.next());
    }

    /**
     * Prepare the log message for logging
     * @param message the message to sanitize
     * @return sanitized message text
     */
    private static String sanitizeLogMessage(String message)
    {
        // Messages over 15000 characters are cut to 15000 and given "---", 15003 characters in
        // all.
        if (message != null)
        {
            // Truncate message size to MAX_MESSAGE_SIZE
            if (message.length() > MAX_MESSAGE_SIZE)
                message = message.substring(0, MAX_MESSAGE_SIZE)
                        + SAFE_CHAR + SAFE_CHAR + SAFE_CHAR;
        }
        return Strings.replaceUnsafeCharacters(
            message,
            // Replace unsafe characters that may disrupt message format        
            new byte[] { 0x0f, // shift in
    0x0d, // carriage return
    0x0e, // shift out
    0x00, // null
    0x13, // device control 3
  },
            null,
            SAFE_CHAR);
    }
}
