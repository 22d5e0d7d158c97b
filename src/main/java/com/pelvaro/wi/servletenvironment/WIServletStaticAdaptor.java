package com.pelvaro.wi.servletenvironment;

import com.pelvaro.wi.config.DiagnosticLoggerConfiguration;
import com.pelvaro.wi.logging.DiagnosticLogger;
import com.pelvaro.wi.util.WIResourceBundleFactory;
import com.pelvaro.wing.Logger;
import com.pelvaro.wing.servletadaptor.ServletStaticAdaptor;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;

/**
 * Allow access to resource bundles.<br/>
 * It also has the ability to override the system default locale and to set the 
 * diagnostic logger configuration.
 *
 */
public class WIServletStaticAdaptor extends ServletStaticAdaptor
{

    private DiagnosticLogger diagLogger;
    public static final String LOGGER_BUNDLE = "common_strings";
    private HashMap factoryCache = new HashMap();

    /**
     * Constructor.
     */
    public WIServletStaticAdaptor(ServletContext context)
    {
        super(context);
        // Building the logger here also puts the LOGGER_BUNDLE factory into the cache.
        this.diagLogger = new ServletDiagnosticLogger(
                context, 
                getResourceBundleFactory(LOGGER_BUNDLE));
    }
    
    public Logger getDiagnosticLogger()
    {
        return this.diagLogger;
    }
    
    /**
     * To obtain the resource bundle factory for a bundle.
     * <br>
     * Each call to this method will reuse the same factory for the same bundle name
     * @param bundleName the name of the bundle
     * @return the resource bundle factory of the bundle
     * @throws IllegalArgumentException if the given bundle name was null
     */
    public ResourceBundleFactory getResourceBundleFactory(final String bundleName)
    {
        if (bundleName == null)
        {
            throw new IllegalArgumentException("Bundle name cannot be null");
        }
        
        WIResourceBundleFactory factory = null;
        // The get and the put are locked separately, so two threads asking for an uncached name at
        // the same time can each create a factory. The one put last stays in the cache.
        synchronized (this.factoryCache)
        {
            factory = (WIResourceBundleFactory)this.factoryCache.get(bundleName);
        }
        if (factory == null)
        {
            factory = new WIResourceBundleFactory(bundleName, this);
            synchronized (this.factoryCache)
            {
                this.factoryCache.put(bundleName, factory);
            }
        }
        return factory;
    }
    
    /**
     * Sets the diagnostic logger configuration.
     * @param configuration the configuration to pass to the diagnostic logger.
     */
    public void setDiagnosticLoggerConfiguration(
            DiagnosticLoggerConfiguration configuration)
    {
        
        this.diagLogger.setDiagnosticLoggerConfiguration(configuration);
    }
    
    /**
     * Re-set the system locale.
     * 
     * @param locale locale that the system default locale will be overriden with. 
     */
    public void overrideSystemLocale(Locale locale)
    {
        // The locale is applied to the logger as well, so diagnostic messages are looked up in the
        // new locale.
        super.overrideSystemLocale(locale);
        
        //Reset the diagnostic logger's locale too
        this.diagLogger.setLocale(locale);
    }
    
    /**
     * To clear the resource bundle factory cache.
     * <br>
     * This method replaces the cache with an empty one.
     */
    public void clearBundleFactoryCache()
    {
        // This replaces the map rather than emptying it. Factories already handed out stay usable,
        // and later calls create new ones.
        this.factoryCache = new HashMap();
    }
    
}
