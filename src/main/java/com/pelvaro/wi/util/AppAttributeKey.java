package com.pelvaro.wi.util;

/**
 * String keys, one per shared object. Most are written as package-qualified names, but ICON_CACHE
 * and SITE_STARTUP_OK are bare names. Changing any value changes the key, so every place that
 * stores or reads under the old string must change with it. Values must also stay distinct, or two
 * constants would name the same entry.
 */
public class AppAttributeKey
{
    /**
     * AppServer adaptor instance
     */
    public static final String STATIC_ADAPTOR = "com.pelvaro.wi.StaticAdaptor";

    /**
     * Configuration provider instance
     */
    public static final String CONFIGURATION_PROVIDER = "com.pelvaro.wi.config.ConfigurationProvider";

    /**
     * Language manager instance
     */
    public static final String LANGUAGE_MANAGER = "com.pelvaro.wi.localization.LanguageManager";

    /**
     * Client manager instance
     */
    public static final String CLIENT_MANAGER = "com.pelvaro.wi.localization.ClientManager";

    /**
     * Resource bundle factory instance
     */
    public static final String RESOURCE_BUNDLE_FACTORY = "com.pelvaro.wi.ResourceBundleFactory";

    /**
     * WebPN instance
     */
    public static final String WEBPN = "com.pelvaro.wi.WebPN";

    /**
     * WebPNBuilder instance
     */
    public static final String WEBPN_BUILDER = "com.pelvaro.wi.WebPNBuilder";

    /**
     * PNAgentService instance
     */
    public static final String PNAGENT_SERVICE = "com.pelvaro.wi.PNAgentService";

    /**
     * PNAgentBuilder instance
     */
    public static final String PNAGENT_BUILDER = "com.pelvaro.wi.PNAgentBuilder";

    /**
     * RadeService instance
     */
    public static final String RADE_SERVICE = "com.pelvaro.wi.RadeService";

    /**
     * RadeBuilder instance
     */
    public static final String RADE_BUILDER = "com.pelvaro.wi.RadeBuilder";

    /**
     * NDS service instance pool
     */
    public static final String NDS_SERVICE_POOL = "com.pelvaro.wi.ndsServicePool";

    /**
     * PNAStrings instance
     */
    public static final String PNA_STRINGS = "com.pelvaro.wi.PNAStrings";

    /**
     * ChangeWatcher instance
     */
    public static final String CHANGE_WATCHER = "com.pelvaro.wi.config.ChangeWatcher";

    /**
     * IconCache instance
     */
    public static final String ICON_CACHE = "IconCache";

    /**
     * Whether the site started up okay
     */
    public static final String SITE_STARTUP_OK = "SiteStartupOK";
}
