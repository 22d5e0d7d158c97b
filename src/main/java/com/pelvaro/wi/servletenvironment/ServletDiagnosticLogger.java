package com.pelvaro.wi.servletenvironment;

import com.pelvaro.wi.logging.DiagnosticLogger;
import com.pelvaro.wi.util.Trace;
import com.pelvaro.wing.Component;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;
import com.pelvaro.wing.util.Throwables;

import java.util.MissingResourceException;

import javax.servlet.ServletContext;

/**
 * Logger implementation that logs messages using the 
 * ServletContext.log 
 */
public class ServletDiagnosticLogger extends DiagnosticLogger
{

    private ServletContext context;
    private static final String MSGKEY_LOG_EVENT_ID_TEXT = "LogEventIDText";
    private String lineSeparator;

    public ServletDiagnosticLogger(ServletContext context, ResourceBundleFactory rbf)
    {
        super(rbf);
        this.context = context;
        // Read once here; it puts the stack trace on its own line below the message.
        this.lineSeparator = System.getProperty("line.separator");
    }

    /**
     * Formats the message into the string to be logged.  The format of the
     * message is as follow:
     * <pre>
     * &lt;message_type&gt;: &lt;message&gt; [&lt;event_id title&gt; &lt;event_id&gt;]
     * (stack trace)lines if a throwable is passed
     * </pre>
     *  
     * @param component component of the event; not used in the message.
     *                  Can be null.
     * @param messageType type of message.  If null, MessageType.ERROR
     *                    will be used as the type
     * @param messageKey message text
     * @param eventId event id string
     * @param t throwable or null if no exception is involved
     * @return string built up from method parameter
     * @throws MissingResourceException throw if the event id title cannot be found in the 
     *                                  resource bundle.
     */
    public String formatMessage(
            Component component, 
            MessageType messageType, 
            String messageKey,
            String eventId, 
            Throwable t) throws MissingResourceException
    {
        // A null type is logged as ERROR.
        if (messageType == null)
        {
            messageType = MessageType.ERROR;
        }
        // This lookup can throw MissingResourceException, which writeLog catches.
        String eventIdTitle = new LocalizableString(getResourceBundleFactory(), 
                MSGKEY_LOG_EVENT_ID_TEXT).toString(getLocale());
        String msgToLog = messageType.toString()
                + ": "
                + messageKey
                + " ["
                + eventIdTitle
                + " "
                + eventId
                + "]";
        if (t != null)
        {
            msgToLog += this.lineSeparator + Throwables.getStackTrace(t);
        }
        return msgToLog;
    }

    /**
     * Write the message to the ServletContext log.  The message will look like this:
     * <pre>
     * &lt;message_type&gt;: &lt;message&gt; [&lt;event_id_title&gt; &lt;event_id&gt;]
     * </pre>
     */
    protected synchronized void writeLog(Component component, MessageType messageType, String messageKey, String eventId, Throwable t)
    {
        //format the string to log
        String messageToLog;
        try
        {
            messageToLog = formatMessage(
                    component, messageType,
                    messageKey,
                    eventId,
                    t);
        }
        catch (MissingResourceException e)
        {
            // The fallback message leaves out the event id title, because looking it up is what
            // failed. It is always logged as ERROR whatever the original type, and no stack trace
            // is added.
            messageType = MessageType.ERROR;
            messageToLog = messageType.toString()
                    + ": "
                    + "Cannot find key in resource bundle: "
                    + e.getKey()
                    + " ["
                    + eventId
                    + "]";
        }

        if (Trace.enabled("Logging"))
        {
            Trace.trace(this, "log: " + messageToLog);
        }
        this.context.log(messageToLog);
    }

}
