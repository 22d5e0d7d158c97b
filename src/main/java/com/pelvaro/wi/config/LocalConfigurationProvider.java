package com.pelvaro.wi.config;

import com.pelvaro.wi.util.CtxConfig;
import com.pelvaro.wi.util.IOUtilities;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;
import com.pelvaro.wing.util.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

/**
 * Concrete implementation of {@link ConfigurationProvider} for text conf file. 
 */
public class LocalConfigurationProvider
    implements ConfigurationProvider
{
    /**
     * Resource bundle that every diagnostic message logged by this provider is resolved against.
     */
    private static final String              RESBUNDLE = "common_strings";
    /**
     * Constants for message keys and args for message bundle.
     */
    public static final String MSGKEY_CONF_RELOADED = "ConfReloaded";
    /**
     * The parse-error message takes the ConfigurationException's own localised message as its
     * argument. IO failures and other failures are logged under the load-error key.
     */
    public static final String MSGKEY_CONF_PARSE_ERROR = "ConfParseError";
    public static final String MSGKEY_CONF_LOAD_ERROR = "ConfLoadError";
    /**
     * Logged when a raw client-side file such as config.xml or PNAgent.dtd cannot be read.
     */
    public static final String MSGKEY_PNACLIENT_CONF_LOAD_ERROR = "PNAClientConfLoadError";
    
    //The environment adaptor and a handle to the config reload handler
    private StaticEnvironmentAdaptor envAdaptor;
    /**
     * The handler is called once from setSiteInfo and again after each trusted reload. It reads
     * the new settings back through this provider's getters.
     */
    private ReloadHandler             reloadHandler;

    /**
     * Filename of the configuration file to use
     */
    private String                    configurationLocation;

    // Cached configurations (actual Configuration objects)
    private volatile WIConfiguration  wiConfig  = null;
    /**
     * Null means "not built yet". A failed build also leaves the field null, so the next getter
     * call tries to build again.
     */
    private volatile PNAConfiguration pnaConfig = null;

    // Cached configurations (for client direct access)
    private volatile String           pnaClientConfig    = null;
    /**
     * Raw file contents, served to clients unchanged and read at most once while cached.
     */
    private String                    pnaClientConfigDTD = null;
    
    
    private Locale                    defaultLocale;
    private ResourceBundleFactory     bundleFactory;

    /**
     * Set only by setSiteInfo and never cleared. Every getter throws until it is true, and a
     * trusted reload does nothing before it.
     */
    private boolean                   initialized;

    /**
     * Creates a new LocalConfigurationProvider with the given initiation params
     *
     * @param envAdaptor The environment adaptor
     * @param reloadHandler The ReloadHandler to be called upon configuration
     * reload
     * @param configLocation The config location string
     * @param defaultLocale The default locale of the application
     */
    public LocalConfigurationProvider(StaticEnvironmentAdaptor envAdaptor,
                                      ReloadHandler reloadHandler,
                                      String configLocation,
                                      Locale defaultLocale )
    {
        // All four arguments are required and are rejected here, before any field is assigned.
        if ( envAdaptor == null )
        {
            throw new IllegalArgumentException( "envAdaptor cannot be null" );
        }
        if ( reloadHandler == null )
        {
            throw new IllegalArgumentException( "reloadHandler cannot be null" );
        }
        if ( configLocation == null )
        {
            throw new IllegalArgumentException( "configurationLocation cannot be null" );
        }
        if ( defaultLocale == null )
        {
            throw new IllegalArgumentException( "defaultLocale cannot be null" );
        }

        // Configuration is not initialized until setSiteInfo is called
        initialized = false;

        this.envAdaptor = envAdaptor;
        this.reloadHandler = reloadHandler;
        this.defaultLocale = defaultLocale;
        // Resolved once. Every message logged by this provider uses this factory.
        this.bundleFactory = envAdaptor.getResourceBundleFactory( RESBUNDLE );

        //Always translate to a forward slash, for cross platform support.
        String configurationLocationTemp = Strings.replace(configLocation, "\\", "/");
        //Ensure that our configurationLocation is prefixed with a slash
        if(!configurationLocationTemp.startsWith("/"))
        {
            // For example, "conf\\site.conf" becomes "/conf/site.conf".
            configurationLocationTemp = "/" + configurationLocationTemp;
        }
        this.configurationLocation = configurationLocationTemp;
    }

    /**
     * For the Local configuration, WI configuration is stored in the
     * configuration file at the configured location.
     */
    public WIConfiguration getWIConfiguration()
    {
        // configuration cannot be retrieved until the site info has been set
        if ( !initialized )
        {
            throw new IllegalStateException( "setSiteInfo must be called first" );
        }

        // Once built, the cached object is returned without taking the lock.
        WIConfiguration config = wiConfig;
        if ( config != null )
        {
            return config;
        }

        synchronized ( this )
        {
            // Checked again under the lock because another thread may have finished the build
            // while this one was waiting.
            config = wiConfig;
            if ( config == null )
            {
                config = buildWIConfig();
                wiConfig = config;
            }
        }

        return config;
    }

    /**
     * Build the WIConfiguration object.  This will load the properties
     * from the properties file and will parse and validate the configuration,
     * and returning it in a WIConfiguration object.
     *
     * @return WIConfiguration
     */
    private WIConfiguration buildWIConfig()
    {
        // Stays null when anything below fails. Failures are logged rather than thrown, so the
        // getter can return null.
        WIConfiguration config = null;

        try
        {
            //Build the config by loading it from the configuration file.
            config = ConfigurationParser.buildWIConfiguration( getConfigMap() );
            // The locale given to the constructor is applied to every freshly built configuration.
            config.setDefaultLocale( defaultLocale );

            envAdaptor.getDiagnosticLogger().log( MessageType.INFORMATION,
                                                  new LocalizableString( bundleFactory,
                                                                         MSGKEY_CONF_RELOADED ) );
        }
        catch ( ConfigurationException ce )
        {
            // The exception carries its own message key and arguments. These are resolved in the
            // same bundle and nested into the parse-error message.
            LocalizableString configErrMsg = new LocalizableString( bundleFactory, ce.getMessageKey(), ce.getMessageArguments() );
            envAdaptor.getDiagnosticLogger().log( MessageType.ERROR,
                                                  new LocalizableString( bundleFactory,
                                                                         MSGKEY_CONF_PARSE_ERROR,
                                                                         configErrMsg ), ce );
        }
        catch ( IOException ioe )
        {
            envAdaptor.getDiagnosticLogger().log( MessageType.ERROR,
                                                  new LocalizableString( bundleFactory,
                                                                         MSGKEY_CONF_LOAD_ERROR ), ioe );
        }
        catch ( Throwable t )
        {
            // Any other failure, including a runtime error from the parser, is logged and turns
            // into a null return instead of reaching the caller.
            envAdaptor.getDiagnosticLogger().log( MessageType.ERROR,
                                                  new LocalizableString( bundleFactory,
                                                                         MSGKEY_CONF_LOAD_ERROR ),
                                                  t );
        }

        return config;
    }

    /**
     * For the Local configuration, PNA Agent configuration is stored in the
     * configuration file at the configured location.
     */
    public PNAConfiguration getPNAServerSideConfiguration()
    {
        // configuration cannot be retrieved until the site info has been set
        if ( !initialized )
        {
            throw new IllegalStateException( "setSiteInfo must be called first" );
        }

        PNAConfiguration config = pnaConfig;
        if ( config != null )
        {
            return config;
        }

        synchronized ( this )
        {
            config = pnaConfig;
            if ( config == null )
            {
                config = buildPNAConfig();
                pnaConfig = config;
            }
        }

        return config;
    }

    /**
     * Build the PNAConfiguration object.  This will load the properties
     * from the properties file and will parse and validate the configuration,
     * and returning it in a PNAConfiguration object.
     *
     * @return PNAConfiguration
     */
    private PNAConfiguration buildPNAConfig()
    {
        // Only ConfigurationException and IOException are caught here. Any other exception
        // propagates out of getPNAServerSideConfiguration.
        PNAConfiguration config = null;

        try
        {
            //Build the config by loading it from the configuration file.
            config = ConfigurationParser.buildPNAConfiguration( getConfigMap() );
            config.setDefaultLocale( defaultLocale );

            envAdaptor.getDiagnosticLogger().log( MessageType.INFORMATION,
                                                  new LocalizableString( bundleFactory,
                                                                         MSGKEY_CONF_RELOADED ) );
        }
        catch ( ConfigurationException ce )
        {
            LocalizableString configErrMsg = new LocalizableString( bundleFactory, ce.getMessageKey(), ce.getMessageArguments() );
            envAdaptor.getDiagnosticLogger().log( MessageType.ERROR,
                                                  new LocalizableString( bundleFactory,
                                                                         MSGKEY_CONF_PARSE_ERROR,
                                                                         configErrMsg ), ce );
        }
        catch ( IOException ioe )
        {
            envAdaptor.getDiagnosticLogger().log( MessageType.ERROR,
                                                  new LocalizableString( bundleFactory,
                                                                         MSGKEY_CONF_LOAD_ERROR ), ioe );
        }

        return config;
    }

    /**
     * @see ConfigurationProvider#getPNAClientSideConfiguration()
     */
    public String getPNAClientSideConfiguration()
    {
        // configuration cannot be retrieved until the site info has been set
        if ( !initialized )
        {
            throw new IllegalStateException( "setSiteInfo must be called first" );
        }

        String config = pnaClientConfig;
        if ( config != null )
        {
            return config;
        }

        synchronized ( this )
        {
            config = pnaClientConfig;
            if ( config == null )
            {
                // A read failure yields null, so the file is read again on the next call.
                config = readRawConfigFile( "config.xml" );
                pnaClientConfig = config;
            }

        }

        return config;
    }

    /**
     * @see ConfigurationProvider#getPNAClientSideConfigurationDTD()
     */
    public String getPNAClientSideConfigurationDTD()
    {
        // configuration cannot be retrieved until the site info has been set
        if ( !initialized )
        {
            throw new IllegalStateException( "setSiteInfo must be called first" );
        }

        if ( pnaClientConfigDTD != null )
        {
            return pnaClientConfigDTD;
        }

        synchronized ( this )
        {
            if ( pnaClientConfigDTD == null )
            {
                // Same caching rule as config.xml: null after a failed read means the read is
                // retried on the next call.
                pnaClientConfigDTD = readRawConfigFile( "PNAgent.dtd" );
            }

        }

        return pnaClientConfigDTD;
    }

    /**
     * Read in a raw text file and return a string containing the contents.
     *
     * @param fileName The name of the raw text file
     * @return The contents of the file or null if we can not read in the file.
     */
    private String readRawConfigFile( String fileName )
    {
        String clientConfig = null;

        try
        {
            // The file is looked up in the "Config" resource area with a leading slash, for
            // example "/config.xml".
            InputStream stream = this.envAdaptor.getResourceStream( "Config",
                                                                    "/" + fileName );
            // The contents are decoded as UTF-8.
            clientConfig = IOUtilities.readUTF8InputStreamToString( stream );
        }
        catch ( IOException ioe )
        {
            this.envAdaptor.getDiagnosticLogger().log( MessageType.ERROR,
                                                       new LocalizableString( this.bundleFactory,
                                                                              MSGKEY_PNACLIENT_CONF_LOAD_ERROR ),
                                                       ioe );
        }

        return clientConfig;
    }

    /**
     * @see ConfigurationProvider#trustedReloadConfiguration()
     */
    public synchronized void trustedReloadConfiguration()
    {
        try
        {
            // Before setSiteInfo nothing is cached and the handler has not yet been notified, so
            // the reload is ignored.
            if ( !initialized )
            {
                return;
            }

            //Reset the cached configurations
            wiConfig = null;
            // The caches are cleared before the handler runs, so its calls to the getters rebuild
            // from the file.
            pnaConfig = null;
            pnaClientConfig = null;

            reloadHandler.reloadConfiguration( this );
        }
        catch ( Throwable t )
        {
            // Handler failures are logged, not thrown. The cleared caches stay empty, so later
            // getters load again.
            envAdaptor.getDiagnosticLogger().log( MessageType.ERROR,
                                                  new LocalizableString( bundleFactory,
                                                                         MSGKEY_CONF_LOAD_ERROR ) );
        }
    }

    /**
     * @see ConfigurationProvider#untrustedReloadConfiguration()
     */
    public void untrustedReloadConfiguration()
    {
    }

    /**
     * @see ConfigurationProvider#setSiteInfo(String, String)
     */
    public synchronized void setSiteInfo(String siteId, String siteName)
    {
        // Only the first call has any effect. The site id and name are not used by this provider.
        if ( initialized )
        {
            return;
        }

        // we're loading the config once and only once
        initialized = true;

        // notify the handler we've just set the site info and it can call the
        // getters if it wants to
        reloadHandler.reloadConfiguration( this );
    }
    
    /**
     * Load the config file into the configuration map.
     * 
     * @return The configuration map read from the config file
     * @throws IOException
     *             On IO exceptions reading the config file
     */
    private Map getConfigMap() throws IOException
    {
        // Read fresh on every call. Only the build methods call this, and only while their cache
        // is empty.
        InputStream stream = this.envAdaptor.getResourceStream( "Config",
                                                                this.configurationLocation );
        
        // CtxConfig turns the stream into the settings map that ConfigurationParser builds from.
        CtxConfig ctxConfig = new CtxConfig(stream);
        return ctxConfig.getSettingsMap();
    }
}
