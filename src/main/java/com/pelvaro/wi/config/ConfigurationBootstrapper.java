package com.pelvaro.wi.config;

import com.pelvaro.wi.util.CtxConfig;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.Locales;

import java.io.IOException;
import java.util.Locale;

/**
 * Set up to bootstrap the intial web interface configuration.
 *
 */
public class ConfigurationBootstrapper {

    private static final String BOOTSTRAP_KEY =
        "BOOTSTRAP_RESOURCE_PATH";

    // The names of various important keys
    private static final String KEY_CONF_SOURCE = "ConfigurationSourceType";
    private static final String KEY_CONF_LOC = "ConfigurationLocation";
    private static final String KEY_SITE_ID = "SiteIDRoot";
    private static final String KEY_LOCALE = "DefaultLocale";
    private static final String KEY_ADFS = "ADFS";

    // Specifically acceptable values for various parameters
    private static final String SOURCE_LOCAL = "Local";
    private static final String SOURCE_REMOTE = "ConfigurationService";
    private static final String ADFS_ON = "On";

    // Error messages
    private static final String MSG_KEY_BOOTSTRAP_LOAD_ERROR =
        "BootstrapLoadError";
    private static final String MSG_KEY_INVALID_CONF_SOURCE =
        "InvalidConfSource";

    /** A factory method to create an instance of the bootstrapped config.
     *  @param adaptor the provider of the bootstrap config values
     *  @param handler the reload handler to use
     *  @param reloadPagePath the site's page, relative to its base URL, that
     *                        the config service calls when the configuration
     *                        changes
     *  @param technology the technology the site runs on, as registered with
     *                    the config service
     *  @param productType the type of site, as registered with the config
     *                     service
     *  @param version the site's version
     *  @param needsCompleting true if the site ID root is completed with the
     *                         host name and site path
     *  @return a config provider instance.
     *  @throws ConfigurationException on error.
     */
    public static ConfigurationProvider bootstrap(
                                final StaticEnvironmentAdaptor adaptor,
                                final ReloadHandler handler,
                                final String reloadPagePath,
                                final String technology,
                                final String productType,
                                final String version,
                                final boolean needsCompleting)
        throws ConfigurationException {

        final CtxConfig configFd;
        try {
            // The bootstrap file's location comes from the environment under
            // BOOTSTRAP_RESOURCE_PATH and is opened as a "Config" resource.
            final String configPath =
                adaptor.getConfigurationValue(BOOTSTRAP_KEY);
            configFd = new CtxConfig(adaptor.getResourceStream("Config",
                                                               configPath));
        } catch (IOException ioe) {
            // Only the message key is kept; the IOException itself is not passed on.
            throw new ConfigurationException(MSG_KEY_BOOTSTRAP_LOAD_ERROR);
        }

        // All values are read before the source type is checked, even those only the remote
        // provider uses.
        final String sourceType = configFd.getString(KEY_CONF_SOURCE);
        final String configLoc = configFd.getString(KEY_CONF_LOC);
        final String siteId = configFd.getString(KEY_SITE_ID);
        // ADFS is on only for "On" in any letter case; a missing or other value leaves it off.
        final boolean adfs = ADFS_ON.equalsIgnoreCase(configFd.getString(KEY_ADFS));
        final Locale defaultLocale =
            Locales.fromString(configFd.getString(KEY_LOCALE));

        // Source types match case-insensitively. The local provider uses neither the site ID, ADFS
        // nor the registration values.
        if (SOURCE_LOCAL.equalsIgnoreCase(sourceType)) {
            return new LocalConfigurationProvider(adaptor,
                                                  handler,
                                                  configLoc,
                                                  defaultLocale);
        }
        // Only the remote provider receives the registration values and the ADFS flag.
        if (SOURCE_REMOTE.equalsIgnoreCase(sourceType)) {
            return new RemoteConfigurationProvider(adaptor,
                                                   handler,
                                                   configLoc,
                                                   siteId,
                                                   defaultLocale,
                                                   reloadPagePath,
                                                   technology,
                                                   productType,
                                                   version,
                                                   needsCompleting,
                                                   adfs);
        }
        // A missing or unrecognised source type ends here rather than falling back to a default.
        throw new ConfigurationException(MSG_KEY_INVALID_CONF_SOURCE);
    }
}
