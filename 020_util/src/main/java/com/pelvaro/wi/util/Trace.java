/*
 * Formats trace lines and hands them to TraceWriter, which also answers whether a category is
 * enabled. Each line gets an optional timestamp and thread prefix, then a tag taken from the
 * origin's class name, then the message. The two display switches are read once, when the class
 * loads. The three-argument form appends an object and, for a Throwable, writes its stack trace as
 * a second output.
 */
package com.pelvaro.wi.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class Trace {
	public static final String CATEGORY_AUTHENTICATION      = "Authentication";
	public static final String CATEGORY_CLIENT_CONFIG_FILTER = "ClientConfigFilter";
	public static final String CATEGORY_CLIENT_INFO         = "ClientInfo";
	public static final String CATEGORY_CLIENT_MANAGER      = "ClientManager";
	public static final String CATEGORY_CONTENT_TYPE_FILTER = "ContentTypeFilter";
	public static final String CATEGORY_EUEM                = "EUEM";
	public static final String CATEGORY_LANGUAGE_PACKS      = "LanguagePacks";
	public static final String CATEGORY_LAUNCH              = "Launch";
	public static final String CATEGORY_LOGGING             = "Logging";
	public static final String CATEGORY_NETWORK             = "Network";
	public static final String CATEGORY_SOCKET_POOL         = "SocketPool";
        public static final String CATEGORY_CONFIG_FILE_MONITORING = "ConfigFileMonitoring";
	/**
	 * Both flags are fixed at class load, so enabling DisplayTimeStamp or DisplayThreadId later
	 * has no effect here.
	 */
	private static boolean displayTimeStamp = enabled("DisplayTimeStamp");
	private static boolean displayThreadId  = enabled("DisplayThreadId");
	/**
	 * One shared SimpleDateFormat instance; it is only used inside the synchronized trace method.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM HH:mm:ss.SSS ");

	public static boolean enabled(String category) { return TraceWriter.enabled(category); }

	/**
	 * Synchronized so the shared dateFormat and each composed line are handled by one thread at a
	 * time.
	 */
	public static synchronized void trace(Object origin, String message) {
		String prefix1 = displayTimeStamp ? dateFormat.format(Calendar.getInstance().getTime()) : "";
		// The thread marker is the Thread object's hashCode, not its id, so distinct threads are
		// not guaranteed distinct values.
		String prefix2 = displayThreadId  ? ((new StringBuffer()).append("T-").append(Thread.currentThread().hashCode()).append(" ")).toString() : "";
		String prefix  = ((new StringBuffer()).append(prefix1).append(prefix2)).toString();
                String tag         = getTag(origin);
                String tagged_line = ((new StringBuffer()).append(prefix).append(tag).append(": ").toString());
		TraceWriter.println(((new StringBuffer()).append(tagged_line).append(message)).toString());
        }

	public static void trace(Object origin, String message, Object toAppend) {
		trace(origin, ((new StringBuffer()).append(message).append(toAppend)).toString());
		// toAppend was already appended through its string form above, so a Throwable shows once
		// on the message line and again as a full stack trace, written by a separate println.
		if (toAppend instanceof Throwable) {
			StringWriter out = new StringWriter();
			PrintWriter writer = new PrintWriter(out, false);
			((Throwable)toAppend).printStackTrace(writer);
			writer.flush();
			TraceWriter.println(out.getBuffer().toString());
		}
        }

        /**
         * The message argument is built by the caller even when cond is false.
         */
        public static void traceIf(boolean cond, Object origin, String message) {
		if (cond) trace(origin, message);
        }

	public static void traceIf(boolean cond, Object origin, String message, Object toAppend) {
		if (cond) trace(origin, message, toAppend);
        }

        /**
         * Same output as trace; an alias.
         */
        public static void write(Object origin, String message) {
		trace(origin, message);
        }

	public static void write(Object origin, String message, Object toAppend) {
		trace(origin, message, toAppend);
        }

        private static String getTag(Object caller) {
		// A Class argument is tagged by its own name, anything else by its runtime class; a null
		// origin throws NullPointerException. Only the part after the last dot is kept, so
		// "com.pelvaro.wi.util.Trace" gives "Trace", and a name with no dot stays whole because -1
		// + 1 is 0.
		String fullTag = (caller instanceof Class) ? ((Class)caller).getName() : caller.getClass().getName();
		return fullTag.substring(fullTag.lastIndexOf(".") + 1);
        }
}
