/*
 * Builds one-line trace messages and passes them to TraceWriter for output. Each line gets an
 * optional timestamp, an optional thread marker and the caller's class name without its package.
 * The CATEGORY_ constants are keys for enabled(), which reports the "<category>.enabled" switch
 * from TraceWriter's properties. trace() itself never checks a category, so callers are expected
 * to gate calls with enabled() or traceIf().
 */
package com.pelvaro.wi.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Provides trace logging functionality.
 */
public final class Trace {
    
    public static final String CATEGORY_AUTH_FILTER = "AuthFilter";

    public static final String CATEGORY_AUTHENTICATION = "Authentication";

    public static final String CATEGORY_CLIENT_CONFIG_FILTER = "ClientConfigFilter";

    public static final String CATEGORY_CLIENT_INFO = "ClientInfo";

    public static final String CATEGORY_CLIENT_MANAGER = "ClientManager";

    public static final String CATEGORY_CONTENT_TYPE_FILTER = "ContentTypeFilter";

    public static final String CATEGORY_EUEM = "EUEM";

    public static final String CATEGORY_LANGUAGE_PACKS = "LanguagePacks";

    public static final String CATEGORY_LAUNCH = "Launch";

    public static final String CATEGORY_LOGGING = "Logging";

    public static final String CATEGORY_NETWORK = "Network";

    public static final String CATEGORY_SOCKET_POOL = "SocketPool";
    
    public static final String CATEGORY_CONFIG_FILE_MONITORING = "ConfigFileMonitoring";

    public static final String CATEGORY_RADE_REQ_VALIDATION = "RadeRequestValidation";

    /**
     * Both display flags are read once, when the class is initialized, so later property changes
     * do not affect them.
     */
    private static boolean displayTimeStamp = enabled("DisplayTimeStamp");
    private static boolean displayThreadId = enabled("DisplayThreadId");
    /**
     * SimpleDateFormat is not thread-safe, so trace() formats under a lock on this instance.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM HH:mm:ss.SSS ");

    public static boolean enabled(String category) {
        return TraceWriter.enabled(category);
    }

    public static void trace(Object caller, String message) {
        String timeStamp = "";
        String tid = "";
        
        if (displayTimeStamp) {
              synchronized (dateFormat) {
                  timeStamp = dateFormat.format(Calendar.getInstance().getTime());
              }
        }

        if (displayThreadId) {
              // The marker uses the Thread object's hashCode, not Thread.getId().
              tid = "T-" + Thread.currentThread().hashCode() + " ";
        }
            
        String timeThreadStamp = timeStamp + tid;
        // For example, with both flags off and a caller of class com.pelvaro.wi.util.Trace, the
        // prefix is "Trace: ".
        String stamp = timeThreadStamp + getTag(caller) + ": ";
        
        TraceWriter.println(stamp + message);
    }

    public static void trace(Object caller, String message, Object object) {
        // The object is appended through string concatenation, so a null object prints as "null".
        // A Throwable's stack trace follows as a separate println, so another thread's line can
        // land between the two.
        trace(caller, message + object);

        if (object instanceof Throwable) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, false);
            ((Throwable) object).printStackTrace(pw);
            pw.flush();
            TraceWriter.println(sw.getBuffer().toString());
        }
    }

    public static void traceIf(boolean condition, Object caller, String message) {
        if (condition) {
            trace(caller, message);
        }
    }

    public static void traceIf(boolean condition, Object caller, String message, Object object) {
        if (condition) {
            trace(caller, message, object);
        }
    }

    public static void write(Object caller, String message) {
        trace(caller, message);
    }

    public static void write(Object caller, String message, Object object) {
        trace(caller, message, object);
    }

    private static String getTag(Object caller) {
        // A Class passed as caller supplies its own name, and any other object supplies its
        // runtime class. A nested class keeps its "Outer$Inner" form. A null caller throws
        // NullPointerException.
        String name = caller instanceof Class ? ((Class) caller).getName() : caller.getClass().getName();
        // With no dot, lastIndexOf returns -1 and substring(0) yields the whole name.
        int index = name.lastIndexOf(".");
        return name.substring(index + 1);
    }
}
