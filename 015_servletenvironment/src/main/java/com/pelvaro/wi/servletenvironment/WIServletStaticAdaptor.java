package com.pelvaro.wi.servletenvironment;

import com.pelvaro.wi.config.DiagnosticLoggerConfiguration;
import com.pelvaro.wi.util.UTF8PropertyResourceBundle;
import com.pelvaro.wi.util.WIResourceBundleFactory;
import com.pelvaro.wing.Logger;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.servletadaptor.ServletStaticAdaptor;
import com.pelvaro.wi.util.CachedChainedResourceBundleFactory;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;

/**
 * Extends the {@link ServletStaticAdaptor} to allow us to reload the Diagnostic Logger if it's settings change
 * and to allow us to configure it to map event id keys to real 5 digit values
 *
*/
public class WIServletStaticAdaptor extends ServletStaticAdaptor {

    /**
     * Replaced as a whole on each reload; any caller still holding the old logger keeps using it.
     */
    private ServletDiagnosticLogger diagLogger;

    private static final String RESBUNDLE_EVENT_LOG = "eventlog_strings";
    private static final String RESBUNDLE_COMMON_STRINGS = "common_strings";

    private static final String MSGKEY_NO_EVENT_LOG_IDS = "NoEventLogIds";
    // Need this to point to Config file
    public static final String EVENT_ID_SOURCE_FILE_KEY = "LOG:EVENT_ID_FILE_SOURCE";
    
    private HashMap factoryCache = new HashMap();

    public WIServletStaticAdaptor(final ServletContext context) {
        super(context);

        loadDiagnosticLogger();
    }

    public void reloadDiagnosticLogger() {
        loadDiagnosticLogger();
    }

    private void loadDiagnosticLogger() {

        // build diagnostic logger
        ResourceBundleFactory[] factory = new WIResourceBundleFactory[2];
        // Both factories come from factoryCache, so a reload reuses them unless
        // clearBundleFactoryCache ran first.
        factory[0] = getResourceBundleFactory(RESBUNDLE_EVENT_LOG);
        factory[1] = getResourceBundleFactory(RESBUNDLE_COMMON_STRINGS);

        // diagLogger is assigned before its event source is set. A warning logged while loading
        // the mapping therefore goes through the new logger while it has no event source, and
        // carries no event id.
        diagLogger = new ServletDiagnosticLogger(context, new CachedChainedResourceBundleFactory(factory));

        diagLogger.setLocale(getSystemLocale());
        // Get the file from Config
        diagLogger.setEventIDSource(getEventIdResourceBundle());
    }

    private UTF8PropertyResourceBundle getEventIdResourceBundle() {
        UTF8PropertyResourceBundle eventIdSource;
        // The file name comes from configuration and is resolved under "Config" without a leading
        // slash being added.
        final String eventIdFileName = getConfigurationValue(EVENT_ID_SOURCE_FILE_KEY);
        InputStream is = null;
        eventIdSource = null;

        try {
            is = getResourceStream("Config", eventIdFileName);
            // Got input stream ?
            if (null == is) {
                // A missing file and a read failure both leave the source null, so the logger
                // omits event ids.
                logEventIdBundleError(null);
            } else {
                eventIdSource = new UTF8PropertyResourceBundle(is, true);
            }

        } catch (IOException e) {
            logEventIdBundleError(e);
        }
        return eventIdSource;
    }

    public Logger getDiagnosticLogger() {
        return diagLogger;
    }

    public ResourceBundleFactory getResourceBundleFactory(final String bundleName) {

        if (bundleName == null) {
            throw new IllegalArgumentException("Bundle name cannot be null");
        }

        WIResourceBundleFactory factory = null;

        // Check to see if there is already a factory created for the bundle
        synchronized (factoryCache) {
            factory = (WIResourceBundleFactory) factoryCache.get(bundleName);
        }
        // Create a new resource bundle factory for the bundle because one doesn't exist for it yet
        if (factory == null) {
            factory = new WIResourceBundleFactory(bundleName, this);
            // Add it to the cache
            synchronized (factoryCache) {
                factoryCache.put(bundleName, factory);
            }
        }
        return factory;
    }

    /**
     * Override to allow the {@link DiagnosticLoggerConfiguration} to be dynamically changed
     */
    public void setDiagnosticLoggerConfiguration(final DiagnosticLoggerConfiguration config) {
        diagLogger.setDiagnosticLoggerConfiguration(config);
    }

    /**
     * override system locale - this is used to explicitly override the system locale
     *
     * @param theLocale the locale we want to override the system with
     */
    public void overrideSystemLocale(final Locale theLocale) {
        super.overrideSystemLocale(theLocale);

        // keep the diagnostic logger's locale in step
        diagLogger.setLocale(theLocale);
    }

    /**
     * clear the resource bundle factory cache
     */
    public void clearBundleFactoryCache() {
        // Replaces the map instead of clearing it. Factories already handed out, including those
        // inside the current diagnostic logger, stay in use until reloadDiagnosticLogger.
        factoryCache = new HashMap();
    }

    /**
     * log error message to say we can't get the "event ID mapping" file
     */
    private void logEventIdBundleError(final IOException originalException) {
        // "web.xml" is passed as the message argument, and the IOException may be null.
        diagLogger.log(MessageType.WARNING, new LocalizableString(diagLogger.getResourceBundleFactory(), MSGKEY_NO_EVENT_LOG_IDS, "web.xml"), originalException);
    }
}
