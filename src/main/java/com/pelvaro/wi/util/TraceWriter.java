/*
 * Loads Trace.properties once, from the classpath root, in the static initializer. It then chooses
 * the output stream: the "outFile" file if that property is set, otherwise System.err. It answers
 * category switch queries for Trace and serializes every write on the class lock.
 */
package com.pelvaro.wi.util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

/**
 * Writes trace information to stderr, or to the file named by the "outFile"
 * property in Trace.properties.
 */
public final class TraceWriter {

    private static PrintStream dest = null;
    private static Properties props = null;


    static {
        try {
            props = new Properties();

	        InputStream propsStream = classForName("com.pelvaro.wi.util.TraceWriter")
                .getResourceAsStream("/Trace.properties");

	        if (propsStream != null) {
	            props.load(propsStream);
			    propsStream.close();
            }

            String outFile = props.getProperty("outFile", null);
            if (outFile != null) {
                // FileOutputStream truncates an existing file of that name.
                FileOutputStream fos = new FileOutputStream(outFile);
	            dest = new PrintStream(fos);
            }
        }
        catch (Exception e) {
            // On a load or open failure, dest stays null, so the fallback below still picks
            // System.err. Any properties loaded before the failure are kept.
            e.printStackTrace();
        }

        if (dest == null) {
            dest = System.err;
        }
	}
	

    private TraceWriter() {
    }
    
    public static boolean enabled(String category) {
        // Only "true", in any letter case, enables a category. A missing key or any other value
        // disables it.
        return (new Boolean(props.getProperty(category + ".enabled", "false"))).booleanValue();
    }
    
    public static synchronized void print(String str) {
        dest.print(str);
    }

    public static synchronized void println(String str) {
        dest.println(str);
    }

    static Class traceWriterClass;

    static Class classForName(String className) {
        try {
            // The Class is cached in traceWriterClass after the first lookup. A failed lookup is
            // rethrown as NoClassDefFoundError.
            return (traceWriterClass == null ? (traceWriterClass = Class.forName(className)) : traceWriterClass);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
