/*
 * Runs at web application start. It stores the static adaptor, the roaming user manager and the
 * logger bundle factory as context attributes, then bootstraps the configuration provider with
 * this listener as its reload handler. If bootstrapping fails it logs the error and stops, leaving
 * the later attributes unset. Otherwise it publishes the provider and asks the change watcher,
 * which another listener stored under CHANGE_WATCHER_ATTR, to reload when the watched file
 * changes. Each reloadConfiguration call rebuilds the per-farm agent services and the streaming
 * service and refreshes the roaming user manager.
 */
package com.pelvaro.wi.servletenvironment;

import com.pelvaro.wi.Version;
import com.pelvaro.wi.WIException;
import com.pelvaro.wi.config.ConfigurationBootstrapper;
import com.pelvaro.wi.config.ConfigurationException;
import com.pelvaro.wi.config.ConfigurationProvider;
import com.pelvaro.wi.config.LocalConfigurationProvider;
import com.pelvaro.wi.config.PNAConfiguration;
import com.pelvaro.wi.config.ReloadHandler;
import com.pelvaro.wi.util.AppAttributeKey;
import com.pelvaro.wi.util.PNAAccessTokenValidator;
import com.pelvaro.wi.util.RoamingUserManager;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.config.MPSFarmConfig;
import com.pelvaro.wing.pnagent.PNAgentService;
import com.pelvaro.wing.rade.RadeService;
import com.pelvaro.wing.util.LocalizableString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Starts the site: creates the static adaptor, the pages' resource bundle factory, the
 * configuration provider, the farm services, the streaming service and the roaming user manager,
 * each under the application attribute its readers use, and reloads the configuration when the
 * files monitor reports a change. Registered in web.xml after FilesMonitorServletContextListener,
 * whose watch it uses.
 */
public class WIServletContextListener implements ServletContextListener, ReloadHandler
{
    /**
     * Public so that readers elsewhere fetch the same objects under the same names.
     */
    public static final String STATIC_ADAPTOR_ATTR = "com.pelvaro.wi.StaticAdaptor";
    public static final String BUNDLE_FACTORY_ATTR = "com.pelvaro.wi.ResourceBundleFactory";
    public static final String CONFIGURATION_PROVIDER_ATTR = "com.pelvaro.wi.config.ConfigurationProvider";
    public static final String CHANGE_WATCHER_ATTR = "com.pelvaro.wi.config.ChangeWatcher";
    public static final String PNAGENT_SERVICES_ATTR = "PNAgentServices";
    public static final String ROAMING_USER_MANAGER_ATTR = "RoamingUserManager";

    // The file the deployment tool names as the configuration location in bootstrap.conf
    private static final String WATCHED_CONFIGURATION = "/WEB-INF/WebInterface.conf";

    // What the site registers with a configuration service: the page the service calls when the
    // configuration changes, the site's technology and its type
    private static final String RELOAD_PAGE = "reload.jsp";
    private static final String TECHNOLOGY = "Java";
    private static final String PRODUCT_TYPE = "Agent";

    private WIServletStaticAdaptor adaptor;
    private ServletContext context;
    /**
     * Created with the listener and published before any configuration loads, so readers hold the
     * very instance each reload updates.
     */
    private final RoamingUserManager roamingUserManager = new RoamingUserManager();

    public void contextInitialized(ServletContextEvent sce)
    {
        // context and adaptor are assigned first because logError and reloadConfiguration both
        // read them.
        context = sce.getServletContext();
        adaptor = new WIServletStaticAdaptor(context);
        context.setAttribute(STATIC_ADAPTOR_ATTR, adaptor);
        context.setAttribute(ROAMING_USER_MANAGER_ATTR, roamingUserManager);
        context.setAttribute(BUNDLE_FACTORY_ATTR, adaptor.getResourceBundleFactory(WIServletStaticAdaptor.LOGGER_BUNDLE));

        final ConfigurationProvider provider;
        try
        {
            // Passing this makes the listener the provider's reload handler, so configuration
            // changes arrive at reloadConfiguration.
            provider = ConfigurationBootstrapper.bootstrap(adaptor, this, RELOAD_PAGE, TECHNOLOGY, PRODUCT_TYPE,
                    Version.VERSION, true);
        }
        catch (ConfigurationException ce)
        {
            // Without a provider the pages answer 404; the reason is in the log.
            logError(ce);
            return;
        }
        context.setAttribute(CONFIGURATION_PROVIDER_ATTR, provider);

        FilesMonitorServletContextListener watcher =
                (FilesMonitorServletContextListener) context.getAttribute(CHANGE_WATCHER_ATTR);
        // With no watcher stored, edits to the file are not acted on, but the rest of startup
        // still runs.
        if (watcher != null)
        {
            // provider is final so the anonymous listener can capture it; each modification calls
            // trustedReloadConfiguration on that one provider.
            watcher.watchFile(WATCHED_CONFIGURATION, new DefaultFileMonitorListener()
            {
                public void fileModified(String fileName)
                {
                    provider.trustedReloadConfiguration();
                }
            });
        }

        // A local file needs no request to be read, so it is loaded now. A configuration service
        // is asked at the first request, which gives the site's address.
        if (provider instanceof LocalConfigurationProvider)
        {
            provider.setSiteInfo(null, context.getContextPath());
        }
    }

    public void contextDestroyed(ServletContextEvent sce)
    {
    }

    /**
     * Hands the new configuration to what depends on it. A configuration that did not parse is
     * null here; its error is already logged.
     */
    public void reloadConfiguration(ConfigurationProvider configurationProvider)
    {
        PNAConfiguration configuration = configurationProvider.getPNAServerSideConfiguration();
        // When null, nothing is replaced, so the services from the previous load stay in use.
        if (configuration != null)
        {
            adaptor.setDiagnosticLoggerConfiguration(configuration.getDiagnosticLoggerConfiguration());

            // One service per farm, in the configured order: the pages fail over along the list.
            // Each checks the agent's credentials against the sign-in settings before the farms do.
            List farms = configuration.getMPSFarmConfigs();
            // One validator, built from the authentication settings, is shared by every service.
            PNAAccessTokenValidator validator = new PNAAccessTokenValidator(configuration.getAuthenticationConfiguration());
            List services = new ArrayList();
            for (Iterator i = farms.iterator(); i.hasNext();)
            {
                // Each service gets its own farm plus the full farm list.
                services.add(new PNAgentService((MPSFarmConfig) i.next(), farms, validator));
            }
            // A new list replaces the old one rather than changing it, so a page still holding the
            // old list sees a consistent set.
            context.setAttribute(PNAGENT_SERVICES_ATTR, services);
            context.setAttribute(AppAttributeKey.RADE_SERVICE, new RadeService(farms));

            // The group SIDs of the farm groups come from the first farm. On failure the manager
            // tries again when a roaming user asks.
            try
            {
                // Takes the first service, so at least one farm must be configured; an empty list
                // throws IndexOutOfBoundsException, which this catch does not cover.
                roamingUserManager.update((PNAgentService) services.get(0), configuration.getFarmGroups());
            }
            catch (WIException e)
            {
                logError(e);
            }
        }
    }

    /**
     * Logs an error of the site's own, by its message key and arguments.
     */
    private void logError(WIException e)
    {
        // Wraps the key and arguments in a LocalizableString over the logger bundle, leaving the
        // formatting to the logger, and passes the exception itself along.
        adaptor.getDiagnosticLogger().log(MessageType.ERROR,
                new LocalizableString(adaptor.getResourceBundleFactory(WIServletStaticAdaptor.LOGGER_BUNDLE),
                        e.getMessageKey(), e.getMessageArguments()), e);
    }
}
