package com.pelvaro.wi.servletenvironment;

import com.pelvaro.wi.logging.DiagnosticLogger;
import com.pelvaro.wi.util.Trace;
import com.pelvaro.wi.util.UTF8PropertyResourceBundle;
import com.pelvaro.wing.Component;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;
import com.pelvaro.wing.util.Throwables;

import java.util.MissingResourceException;

import javax.servlet.ServletContext;

/**
 * Class that provides logging in the form of writing to a
 * diagnostic log.
 */
public class ServletDiagnosticLogger extends DiagnosticLogger {
    /** Servlet context to allow us to log */
    private ServletContext context;

    /** bundle that contains mappings from the web.xml entry strings to the real 5 digit event id's */
    private UTF8PropertyResourceBundle eventIdSource = null;

    /** message key for the unique log event id label */
    private static final String MSGKEY_UNIQUE_LOG_EVENT_ID_TEXT = "UniqueLogEventIDText";

    /** message key for the localized 'event %s' string */
    private static final String MSGKEY_LOG_EVENT_ID_TEXT = "LogEventIDText";

    /** message key for "no mapping for event id source key" */
    private static final String MSGKEY_INVALID_EVENT_LOG_ID = "InvalidEventLogId";

    /** line separator */
    private String lineSeparator;
    
    /** Maximum allowable event id */
    private static final int EVENT_ID_MAX = 65535; 
   
    private static final String MSGKEY_NO_EVENT_LOG_IDS = "NoEventLogIds";
    /**
     * Written as the event text when the eventID is the MSGKEY_NO_EVENT_LOG_IDS constant and no
     * mapping for it is found.
     */
    private static final String EVENT_NO_EVENT_LOG_IDS = "12003";
    
    /**
     * Constructs a {@link ServletDiagnosticLogger} which writes logging information to
     * the servlet context log.
     *
     * @param inContext   The {@link ServletContext} used to write the diagnostic information and which
     *                    has handlers set up for logging
     * @param inResBundle The {@link ResourceBundleFactory} that is used to localize the log messages
     */
    public ServletDiagnosticLogger(final ServletContext inContext, final ResourceBundleFactory inResBundle) {
        super(inResBundle);
        this.context = inContext;
        lineSeparator = System.getProperty("line.separator");
    }

    /**
     * Set the {@link UTF8PropertyResourceBundle} that (if available) allows us to map string event ID's defined in web.xml
     * to real 5 digit event codes.
     *
     * @param eventIdSource the bundle that has the mapping
     */
    public void setEventIDSource(final UTF8PropertyResourceBundle eventIdSource) {
        this.eventIdSource = eventIdSource;
    }

    /**
     * Formats the message produced by the diagnostic logger based on the message type
     * (ie; debug, warning, error) and optional throwable, without an event id.
     *
     * @param t           The throwable instance to be printed after the formatted message (if not null)
     * @param messageType The message type
     * @param message_key The message to log
     * @param args        The text placed after the unique log event id label
     */
    public String formatMessage(final Component theComponent, final MessageType messageType, final String message_key,
                         final String args, final Throwable t) throws MissingResourceException {
        // An empty event id leaves the event field of the message empty.
        return formatMessage(theComponent, messageType,message_key, "", args, t);
    }

    /**
     * Formats the message produced by the diagnostic logger based on the message type
     * (ie; debug, warning, error), event id and optional throwable.
     *
     * @param t           The throwable instance to be printed after the formatted message (if not null)
     * @param messageType The message type
     * @param message_key The message to log
     * @param eventID     The source key for the eventID to be used
     * @param args        The text placed after the unique log event id label
     */
    public String formatMessage(final Component theComponent, MessageType messageType, final String message_key,
                         final String eventID, final String args, final Throwable t) throws MissingResourceException {
        
        // A null type is logged as ERROR.
        if (messageType == null) {
            messageType = MessageType.ERROR;
        }

        // Throws MissingResourceException if the label key is absent; writeLog catches it.
        String uniqueEventIdText = new LocalizableString(this.getResourceBundleFactory(),
                                                         MSGKEY_UNIQUE_LOG_EVENT_ID_TEXT).toString(getLocale());

        String logEventIdMsg = "";
        if ((eventID != null)) {
            logEventIdMsg = getEventIdMessage(eventID);
            // Uses == on purpose: only this same constant string, or an equal compile-time literal
            // (literals are interned), matches. A key with the same text built at runtime does
            // not.
            if ((eventID == MSGKEY_NO_EVENT_LOG_IDS) && ("".equals(logEventIdMsg))) {
                // set event ID to be "no event ids" - to allow localization
                logEventIdMsg = EVENT_NO_EVENT_LOG_IDS;
            }
        }


        /* build formatted message */
        StringBuffer sb = new StringBuffer();

        // Result is "<type>: <event text> <message_key> [<unique id label> <args>]". With no event
        // text, two spaces follow the colon.
        sb.append(messageType.toString());
        sb.append(": ");
        sb.append(logEventIdMsg);
        sb.append(" ");
        sb.append(message_key);
        sb.append(" [");
        sb.append(uniqueEventIdText);
        sb.append(" ");
        sb.append(args);
        sb.append("]");

        String message = sb.toString();

        if (t != null) {
            // The stack trace goes after a platform line separator, so a single log call can span
            // several lines.
            message = message + lineSeparator + Throwables.getStackTrace(t);
        }

        return message;
    }

    /**
     * Writes the log contained in message to the diagnostic logger, where throwable
     * is the optional exception/error to log.
     *
     * @param t           The throwable instance to be printed after the formatted message (if not null)
     * @param messageType The message type
     * @param message_key The message to log
     * @param eventID     The source key for the eventID to be used
     * @param args        The text placed after the unique log event id label
     */
    protected synchronized void writeLog(final Component theComponent, MessageType messageType, final String message_key,
                              final String eventID, final String args, final Throwable t) {

        String message = "";
        try {
            message = formatMessage(theComponent, messageType, message_key, eventID, args, t);

        } catch (MissingResourceException mre) {
            // If localisation fails, this falls back to a fixed English line carrying the missing
            // key and the args. The type is forced to ERROR.
            messageType = MessageType.ERROR;
            StringBuffer sb = new StringBuffer();

            sb.append(messageType);
            sb.append(": ");
            sb.append("Cannot find key in resource bundle: ");
            sb.append(mre.getKey());
            sb.append(" [");
            sb.append(args);
            sb.append("]");

            message = sb.toString();
        }

        // Trace logging

        if (Trace.enabled("Logging")) {
            Trace.trace(this, "log: " + message);
        }
        // Every message goes to the servlet context log, whether or not tracing is on.
        context.log(message);
    }

    /**
     * get the message details for the eventId we received in the write log mesage
     *
     * @param eventSourceKey The eventId being passed in in the log message
     * @return the localized event id text, or an empty string if the key could not be mapped
     */
    private String getEventIdMessage(final String eventSourceKey) {

        String eventMessage = "";

        // Without a mapping bundle, event ids are left out and no warning is logged.
        if (eventIdSource != null) {
            /* lookup key */

            try {
                // if we have a source key (i.e. not null/empty then try map it)
                if ((eventSourceKey != null) && (!eventSourceKey.equals(""))) {
                    // The mapped value must be an integer in range, or it counts as unmapped.
                    eventMessage = parseEventId(eventIdSource.getString(eventSourceKey));
                }
            } catch (MissingResourceException e) {
                /* we send a warning message later on if this is the case */
            }

            if (!eventMessage.equals("")) {
                LocalizableString specifiedEventId = new LocalizableString(getResourceBundleFactory(),
                                                                           MSGKEY_LOG_EVENT_ID_TEXT, eventMessage);

                // The validated number is wrapped in the localised LogEventIDText template.
                eventMessage = specifiedEventId.toString(getLocale());
            } else if ((eventSourceKey != null) && (!eventSourceKey.equals(""))) {
                /* we were unable to map to a event id for logging, so send warning message */
                if (eventSourceKey == MSGKEY_INVALID_EVENT_LOG_ID) {
                    /* if our eventId was the "invalid event id" then avoid recursion -
                       just use what we were passed in */
                    LocalizableString message = new LocalizableString(getResourceBundleFactory(),
                            MSGKEY_INVALID_EVENT_LOG_ID, eventSourceKey);

                    log(MessageType.WARNING, new LocalizableString(message.toString()));
                } else {
                    log(MessageType.WARNING, new LocalizableString(getResourceBundleFactory(),
                            MSGKEY_INVALID_EVENT_LOG_ID, eventSourceKey));
                }
            }
        }

        return eventMessage;
    }
    
    /**
     * Decides if we can parse this event id, and if so, if it it is within range
     *
     * @param eventIdText the event id test to be parsed
     * @return the event id text if it is valid & within range, otherwise an empty string
     */    
    private String parseEventId(String eventIdText) {
        String validatedString = eventIdText;
        try {
            int test = Integer.parseInt(eventIdText);
            // Only 1..65535 is accepted. For example, "12003" passes, while "0", "70000" and "abc"
            // all yield "".
            if ((test > EVENT_ID_MAX) || (test < 1)) {
                validatedString = "";
            }
        } catch (NumberFormatException nfe) {
            validatedString = "";
        }
        
        return validatedString;
     }    
    

}
