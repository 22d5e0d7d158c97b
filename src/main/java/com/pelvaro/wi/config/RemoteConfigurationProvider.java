package com.pelvaro.wi.config;

import com.pelvaro.wi.types.ConfigurationSource;
import com.pelvaro.wi.util.CtxConfig;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.core.xmlclient.IOConfig;
import com.pelvaro.wing.core.xmlclient.transactions.config.ChunkIdsTransaction;
import com.pelvaro.wing.core.xmlclient.transactions.config.ConfigurationTransaction;
import com.pelvaro.wing.core.xmlclient.transactions.config.RegistrationTransaction;
import com.pelvaro.wing.core.xmlclient.types.TransactionStatusException;
import com.pelvaro.wing.core.xmlclient.types.WireException;
import com.pelvaro.wing.types.ServiceAddress;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * A remote configuration provider. This provider
 * fetches the configuration info and registration
 * info from a collection of CMP services, and parses them
 * into WIConfiguration and a set of "other" configuration
 * data that is used by the web interface, but for which
 * there is no formal model (e.g. anything relating to
 * pna).
 */
public class RemoteConfigurationProvider implements ConfigurationProvider {
  /**
   * The chunk ID for the WI configuration.
   */
  private static final String WI_CONFIG_CHUNK_ID = "/Citrix/MPSWI/Config/WebInterface.conf";

  /**
   * The chunk ID for the server-side PNA configuration.
   */
  private static final String PNA_CONFIG_CHUNK_ID = "/Citrix/PNASvcs/Config/WebInterface.conf";

  /**
   * The prefix chunk ID for the client-side PNA configuration.
   */
  private static final String PNA_CLIENT_CONFIG_PREFIX = "/Citrix/PNASvcs/ClientConfig/";

  /**
   * The CMP registration key storing the type of web interface we are.
   */
  private static final String REG_TYPE = "Type";

  /**
   * The CMP registration key storing the technology being used.
   */
  private static final String REG_TECHNOLOGY = "Technology";

  /**
   * The CMP registration key storing the platform OS
   */
  private static final String REG_PLATFORM_OS = "PlatformOS";

  /**
   * The CMP registration key storing the base login URL.
   */
  private static final String REG_LOGIN_URL = "LoginURL";

  /**
   * The CMP registration key storing the base update page URL.
   */
  private static final String REG_UPDATE_URL = "UpdateURL";

  /**
   * The CMP registration key storing the ADFS status
   */
  private static final String REG_ADFS = "ADFS";

  /**
   * The registration value for ON.
   */
  private static final String REG_VALUE_ON = "On";

  /**
   * The registration value for OFF.
   */
  private static final String REG_VALUE_OFF = "Off";

  /**
   * The number of milliseconds in one second.
   */
  private static final int ONE_SECOND_IN_MILLIS = 1000;

  /**
   * The amount of time to wait before retrying the configuration services.
   */
  private static final int CONFIG_SERVICE_RETRY_DELAY = 60000;

  /**
   * The minimum interval between automatic reloads.
   */
  private static final int MINIMUM_RELOAD_INTERVAL = 2000;

  /**
   * The network timeout, in milliseconds.
   */
  private static final int NETWORK_TIMEOUT_MILLIS = ONE_SECOND_IN_MILLIS * 5;

  /**
   * The number of times to retry failing network
   * requests.
   */
  private static final int NETWORK_RETRIES = 5;

  /**
   * Whether to use socket pooling or not.
   */
  private static final boolean SOCKET_POOLING = false;

  /**
   * The number of pooled sockets to use when socket pooling is enabled.
   */
  private static final int POOLED_SOCKETS = 0;

  /**
   * The resource bundle to use.
   */
  private static final String RESBUNDLE = "common_strings";

  /**
   * The message key for parsing problems.
   */
  public static final String MSGKEY_CONF_PARSE_ERROR = "ConfParseError";

  /**
   * The message key for loading problems.
   */
  public static final String MSGKEY_CONF_LOAD_ERROR = "ConfLoadError";

  /**
   * The message key for reload thread problems.
   */
  public static final String MSGKEY_CONF_LOAD_THREAD_ERROR = "ConfLoadThreadError";

  /**
   * The message key for beginning a configuration reload.
   */
  public static final String MSGKEY_BEGIN_CONF_RELOAD = "BeginConfReload";

  /**
   * The message key for configuration reloading.
   */
  public static final String MSGKEY_CONF_RELOADED = "ConfReloaded";

  /**
   * The message key for all configuration services have failed.
   */
  public static final String MSGKEY_ALL_CONF_SERVICES_FAILED = "AllConfServicesFailed";

  /**
   * The message key for no configuration available.
   */
  public static final String MSGKEY_NO_CONFIGURATION_AVAILABLE = "NoConfigurationAvailable";

  /**
   * The message key for configuration not found.
   */
  public static final String MSGKEY_CONF_NOT_FOUND = "ConfigurationNotFound";

  /**
   * The message key for configuration service failed.
   */
  public static final String MSGKEY_CONF_SERVICE_FAILED = "ConfServiceFailed";

  /**
   * The message key for site not registered.
   */
  public static final String MSGKEY_SITE_NOT_REGISTERED = "SiteNotRegistered";

  /**
   * The message key for an unknown configuration service error.
   */
  public static final String MSGKEY_UNKNOWN_CONF_SERVICE_ERROR = "UnknownConfServiceError";

  /**
   * The message key for registered with configuration service.
   */
  public static final String MSGKEY_CONF_SERVICE_REGISTERED = "ConfServiceRegistered";

  /**
   * The message key for configuration service registration failed.
   */
  public static final String MSGKEY_CONF_SERVICE_REGISTRATION_FAILURE = "ConfServiceRegistrationFailure";

  /**
   * The message key for an unknown host.
   */
  public static final String MSGKEY_CONF_UNKNOWN_HOSTNAME = "UnknownHostName";

  /**
   * The wing environment adaptor to use.
   */
  private StaticEnvironmentAdaptor envAdaptor;

  /**
   * The reload handler.
   */
  private ReloadHandler reloadHandler;

  /**
   * The configuration source.
   */
  private ConfigurationSource configSource;

  /**
   * The site ID to use (as supplied at provider creation time).
   */
  private String siteIdRoot;

  /**
   * The default locale to use.
   */
  private Locale defaultLocale;

  /**
   * The path to the reload page. This value is relative to the base login path.
   */
  private String reloadPagePath;

  /**
   * The string identifying the technology.
   */
  private String technology;

  /**
   * The string identifying the product type.
   */
  private String productType;

  /**
   * The string identifying the version.
   */
  private String version;

  /**
   * Whether the site ID needs completing or not.
   */
  private boolean siteIdNeedsCompleting;

  /**
   * Whether to use ADFS or not.
   */
  private boolean useADFS;

  /**
   * The resource bundle factory.
   */
  private ResourceBundleFactory bundleFactory;

  /**
   * The path to the site.
   */
  private String sitePath = null;

  /**
   * The complete site URL.
   */
  private String baseSiteURL = null;

  /**
   * The map of chunk IDs to contents.
   */
  private Map configurations = null;

  /**
   * Whether the configurations are being fetched or not.
   */
  private boolean configurationsBeingFetched = false;

  /**
   * The currently active reload worker.
   */
  private ReloadWorker reloadWorker = null;

  /**
   * The last reload time.
   */
  private long lastReloadTime = 0;

  /**
   * The WI configuration.
   */
  private WIConfiguration wiConfig = null;

  /**
   * The server-side PNA configuration.
   */
  private PNAConfiguration pnaConfig = null;

  /**
   * Whether the cached WI configuration is dirty or not.
   */
  private boolean wiConfigDirty = true;

  /**
   * Whether the cached PNA configuration is dirty or not.
   */
  private boolean pnaConfigDirty = true;

  /**
   * The buffer size.
   */
  private static final int BUFFER_SIZE = 8192;

  /**
   * The PNA config DTD.
   */
  private String pnaClientConfigDTD = null;

  /**
   * Construct a new remote configuration provider.
   * @param envAdaptor the environment adaptor to use
   * @param handler the reload handler
   * @param bootstrapConfiguration the bootstrap configuration
   * @param idRoot the site ID root
   * @param defaultLocale the default locale
   * @param reloadPagePath the path to the reload page
   * @param technology the technology
   * @param productType the product type
   * @param version the version
   * @param needsCompleting whether the site ID needs completing or not
   * @param useADFS whether or not ADFS is being used
   */
  public RemoteConfigurationProvider(StaticEnvironmentAdaptor envAdaptor,
                                     ReloadHandler handler,
                                     String bootstrapConfiguration,
                                     String idRoot,
                                     Locale defaultLocale,
                                     String reloadPagePath,
                                     String technology,
                                     String productType,
                                     String version,
                                     boolean needsCompleting,
                                     boolean useADFS) {
    if (envAdaptor == null) {
      throw new IllegalArgumentException("envAdaptor cannot be null");
    }
    if (handler == null) {
      throw new IllegalArgumentException("reloadHandler cannot be null");
    }
    if (bootstrapConfiguration == null) {
      throw new IllegalArgumentException("configurationLocation cannot be null");
    }
    if (idRoot == null) {
      throw new IllegalArgumentException("siteIdRoot cannot be null");
    }
    if (defaultLocale == null) {
      throw new IllegalArgumentException("defaultLocale cannot be null");
    }
    if (reloadPagePath == null) {
      throw new IllegalArgumentException("reloadPagePath cannot be null");
    }
    if (technology == null) {
      throw new IllegalArgumentException("technology cannot be null");
    }
    if (productType == null) {
      throw new IllegalArgumentException("productType cannot be null");
    }
    if (version == null) {
      throw new IllegalArgumentException("version cannot be null");
    }
    this.envAdaptor = envAdaptor;
    this.reloadHandler = handler;
    this.siteIdRoot = idRoot;
    this.defaultLocale = defaultLocale;
    this.technology = technology;
    this.productType = productType;
    this.version = version;
    this.siteIdNeedsCompleting = needsCompleting;
    this.useADFS = useADFS;
    this.bundleFactory = envAdaptor.getResourceBundleFactory(RESBUNDLE);
    // Only one leading slash is removed, so that registerSite's baseSiteURL + '/' + reloadPagePath
    // has a single separator: "/reload" becomes "reload".
    if (reloadPagePath.startsWith("/")) {
      reloadPagePath = reloadPagePath.substring(1);
    }
    this.reloadPagePath = reloadPagePath;
    // The bootstrap string supplies the service addresses, transport type and SSL relay port used
    // by every transaction.
    this.configSource = ConfigurationSource
        .parseBootstrapConfigurationLocationStr(bootstrapConfiguration);
  }

  /**
   * {@inheritDoc}
   */
  public synchronized WIConfiguration getWIConfiguration() {
    if (sitePath == null) {
      throw new IllegalStateException("setSiteInfo must be called first");
    }
    // Parsing is lazy and happens only after a reload has marked the data dirty. Before the first
    // successful fetch configurations is null and this returns null.
    if (wiConfigDirty && configurations != null) {
      String data = (String) configurations.get(WI_CONFIG_CHUNK_ID);
      if (data == null) {
        envAdaptor.getDiagnosticLogger().log(
            MessageType.ERROR,
            new LocalizableString(bundleFactory,
                                  MSGKEY_CONF_NOT_FOUND,
                                  new Object[] {WI_CONFIG_CHUNK_ID}));
      } else {
        // The flag is cleared before parsing, so a chunk that fails to parse is not re-parsed on
        // every call, and the previous wiConfig is returned until the next reload. A missing chunk
        // leaves the flag set and is logged again on each call.
        wiConfigDirty = false;
        try {
          CtxConfig config = new CtxConfig(new StringReader(data));
          WIConfiguration conf = ConfigurationParser.buildWIConfiguration(config
              .getSettingsMap());
          conf.setDefaultLocale(defaultLocale);
          wiConfig = conf;
        } catch (IOException e) {
          envAdaptor.getDiagnosticLogger().log(
              MessageType.ERROR,
              new LocalizableString(bundleFactory, MSGKEY_CONF_LOAD_ERROR), e);
        } catch (ConfigurationException e) {
          // The parser's own message key and arguments become the argument of the outer
          // parse-error message.
          LocalizableString errStr = new LocalizableString(bundleFactory,
                                                           e.getMessageKey(),
                                                           e
                                                               .getMessageArguments());
          envAdaptor.getDiagnosticLogger().log(
              MessageType.ERROR,
              new LocalizableString(bundleFactory,
                                    MSGKEY_CONF_PARSE_ERROR,
                                    errStr), e);
        }
      }
    }
    return wiConfig;
  }

  /**
   * {@inheritDoc}
   */
  public synchronized PNAConfiguration getPNAServerSideConfiguration() {
    if (sitePath == null) {
      throw new IllegalStateException("setSiteInfo must be called first");
    }
    // Same lazy parse and dirty-flag rules as getWIConfiguration, applied to the server-side PNA
    // chunk.
    if (pnaConfigDirty && configurations != null) {
      String data = (String) configurations.get(PNA_CONFIG_CHUNK_ID);
      if (data == null) {
        envAdaptor.getDiagnosticLogger().log(
            MessageType.ERROR,
            new LocalizableString(bundleFactory,
                                  MSGKEY_CONF_NOT_FOUND,
                                  new Object[] {PNA_CONFIG_CHUNK_ID}));
      } else {
        pnaConfigDirty = false;
        try {
          CtxConfig config = new CtxConfig(new StringReader(data));
          PNAConfiguration conf = ConfigurationParser
              .buildPNAConfiguration(config.getSettingsMap());
          conf.setDefaultLocale(defaultLocale);
          pnaConfig = conf;
        } catch (IOException e) {
          envAdaptor.getDiagnosticLogger().log(
              MessageType.ERROR,
              new LocalizableString(bundleFactory, MSGKEY_CONF_LOAD_ERROR), e);
        } catch (ConfigurationException e) {
          LocalizableString errStr = new LocalizableString(bundleFactory,
                                                           e.getMessageKey(),
                                                           e
                                                               .getMessageArguments());
          envAdaptor.getDiagnosticLogger().log(
              MessageType.ERROR,
              new LocalizableString(bundleFactory,
                                    MSGKEY_CONF_PARSE_ERROR,
                                    errStr), e);
        }
      }
    }
    return pnaConfig;
  }

  /**
   * {@inheritDoc}
   */
  public synchronized String getPNAClientSideConfiguration() {
    if (sitePath == null) {
      throw new IllegalStateException("setSiteInfo must be called first");
    }
    // Returned unparsed from chunk ID "/Citrix/PNASvcs/ClientConfig/config.xml". It is null before
    // the first fetch or when the service sent no such chunk.
    return configurations == null ? null : (String) configurations
        .get(PNA_CLIENT_CONFIG_PREFIX + "config.xml");
  }

  /**
   * {@inheritDoc}
   */
  public String getPNAClientSideConfigurationDTD() {
    if (sitePath == null) {
      throw new IllegalStateException("setSiteInfo must be called first");
    }
    // The DTD is read once and cached. When the resource is missing or reading fails, null is
    // returned and nothing is cached, so the next call tries again.
    if (pnaClientConfigDTD != null) {
      return pnaClientConfigDTD;
    }

    try {
      InputStream dtdStream = envAdaptor
          .getResourceStream("Config", "/PNAgent.dtd");
      if (dtdStream == null) {
        return null;
      }
      StringBuffer dtdBuf = new StringBuffer();
      char[] dtdData = new char[BUFFER_SIZE];
      // Decoded as UTF-8. read returns the number of chars placed in the buffer, or -1 at end of
      // stream.
      BufferedReader dtdReader = new BufferedReader(new InputStreamReader(
          dtdStream, "UTF8"));
      int bytesRead;
      while ((bytesRead = dtdReader.read(dtdData, 0, BUFFER_SIZE)) != -1) {
        dtdBuf.append(dtdData, 0, bytesRead);
      }
      dtdReader.close();
      pnaClientConfigDTD = dtdBuf.toString();
      return pnaClientConfigDTD;
    } catch (IOException e) {
      return null; // don't print specifics, its a non-critical failure.
    }
  }

  /**
   * {@inheritDoc}
   */
  public void trustedReloadConfiguration() {
    // Both reload entry points behave the same in this provider.
    untrustedReloadConfiguration();
  }

  /**
   * {@inheritDoc}
   */
  public synchronized void untrustedReloadConfiguration() {
    // reloading the configuration requires a valid site
    // location to have been set
    if (sitePath == null) {
      // No-op until setSiteInfo has stored a site path, since the completed site ID and the
      // registration URLs depend on the site info.
      return;
    }

    // At most one worker runs at a time. A reload requested while one is in progress is dropped,
    // not queued.
    if (configurationsBeingFetched) {
      return;
    }
    this.reloadWorker = new ReloadWorker(this, this);
    // Daemon, so the endless retry loop cannot keep the JVM alive at shutdown.
    this.reloadWorker.setDaemon(true);
    // Set before start so a concurrent caller sees the fetch as running. It is reset below if the
    // thread cannot be started, so later reloads can try again.
    configurationsBeingFetched = true;
    try {
      this.reloadWorker.start();
    } catch (Throwable t) {
      // catch throwable, not just exception (e.g. OOM)
      envAdaptor.getDiagnosticLogger().log(
          MessageType.ERROR,
          new LocalizableString(bundleFactory, MSGKEY_CONF_LOAD_THREAD_ERROR),
          t);
      configurationsBeingFetched = false;
      this.reloadWorker = null;
    }
  }

  /**
   * {@inheritDoc}
   */
  public void setSiteInfo(String baseSiteURL, String sitePath) {
    // Retries only while a fetch is still running: at most NETWORK_RETRIES (5) calls, with a
    // one-second sleep after each call that asks for a retry. Only the first call joins the
    // worker, so boot waits at most about 5 s plus 5 x 1 s = 10 s. After that the fetch carries on
    // in the background.
    int retries = 0;
    boolean retry = true;
    do {
      retry = _setSiteInfo(baseSiteURL, sitePath);
      if (retry) {
        try {
          Thread.sleep(ONE_SECOND_IN_MILLIS);
        } catch (InterruptedException ie) {
          // ignored
        }
      }
    } while ((++retries < NETWORK_RETRIES) && retry);
  }

  /**
   * Used during boot to set information about the site.
   * This information is required to fetch the initial
   * configuration.
   * @param baseSiteURL the base URL for the web site
   * @param sitePath the path to the web site
   * @return if the operation should be retried
   */
  public boolean _setSiteInfo(String baseSiteURL, String sitePath) {
    if (baseSiteURL == null) {
      throw new IllegalArgumentException("baseSiteURL cannot be null");
    }
    if (sitePath == null) {
      throw new IllegalArgumentException("sitePath cannot be null");
    }
    // should only be set once
    synchronized (this) {
      // Site info is fixed by the first call. Later calls ignore their arguments and only report
      // whether the fetch is still running.
      if (this.sitePath != null) {
        return configurationsBeingFetched;
      }
      if (sitePath.startsWith("/")) {
        sitePath = sitePath.substring(1);
      }
      if (sitePath.endsWith("/")) {
        sitePath = sitePath.substring(0, sitePath.length() - 1);
      }
      this.sitePath = sitePath;
      if (baseSiteURL.endsWith("/")) {
        baseSiteURL = baseSiteURL.substring(0, baseSiteURL.length() - 1);
      }
      this.baseSiteURL = baseSiteURL;
      // trigger reload
      if (this.configurations == null) {
        untrustedReloadConfiguration();
      }
    }
    // wait for the startup reload to complete, up to the network timeout
    if (reloadWorker != null) {
      // Polls every 10 ms until run has begun, then waits at most NETWORK_TIMEOUT_MILLIS (5000 ms)
      // for the reload to finish.
      while (!reloadWorker.hasStarted()) {
        try {
          Thread.sleep(10);
        } catch (InterruptedException ie) {
          // ignored
        }
      }
      try {
        reloadWorker.join(NETWORK_TIMEOUT_MILLIS);
      } catch (InterruptedException ie) {
        // ignored
      }
    }
    // True means the fetch is still running and the caller should try again.
    return configurationsBeingFetched;
  }

  /**
   * Retrieve the configurations from the CMP services.
   * @param address the service address to contact
   * @return the configurations, or null if the retrieval failed.
   */
  private Map getConfigs(ServiceAddress address) {
    try {
      String[] chunkIds = getChunkIDs(address);
      // Null here covers an unregistered site, a service error status and an empty chunk list. In
      // each case the worker moves on to the next address.
      if (chunkIds == null) {
        return null;
      }
      return getChunkContents(address, chunkIds);
    } catch (WireException e) {
      // Wire failures from either step are logged with the address and also yield null rather than
      // ending the round.
      envAdaptor.getDiagnosticLogger().log(
          MessageType.ERROR,
          new LocalizableString(bundleFactory,
                                MSGKEY_CONF_SERVICE_FAILED,
                                new Object[] {address.toString()}), e);
      return null;
    }
  }

  /**
   * Get the chunk IDs to retrieve from the configuration service. This
   * operation may also cause the web interface to be registered with
   * the configuration service, if it is not yet present.
   * @param address the address of the configuration service
   * @return the chunk IDs to fetch
   * @throws WireException in case of a general failure
   */
  private String[] getChunkIDs(ServiceAddress address) throws WireException {
    ChunkIdsTransaction tx = new ChunkIdsTransaction(getIOConfig(),
                                                     configSource
                                                         .getTransportType(),
                                                     address.getHost(),
                                                     address.getPort(),
                                                     address.getHost(),
                                                     configSource
                                                         .getSSLrelayPort());
    // The ID is null when the local host name cannot be resolved.
    tx.setComponentInstanceId(getCompleteSiteId());
    tx.setComponentVersion(version);
    try {
      tx.TransactImpl();
    } catch (TransactionStatusException e) {
      // Registration is attempted, but this attempt still yields no chunks. Any registration
      // failure is logged inside registerSite and not thrown.
      if (e.isEqual("NotRegistered")) {
        // the site must be registered
        envAdaptor.getDiagnosticLogger().log(
            MessageType.INFORMATION,
            new LocalizableString(bundleFactory,
                                  MSGKEY_SITE_NOT_REGISTERED,
                                  new Object[] {address.toString()}));
        registerSite(address);
      } else {
        envAdaptor.getDiagnosticLogger().log(
            MessageType.ERROR,
            new LocalizableString(bundleFactory,
                                  MSGKEY_UNKNOWN_CONF_SERVICE_ERROR,
                                  new Object[] {address.toString()}), e);
      }
      // the configuration is fetched again on a later attempt
      return null;
    }
    String[] ids = tx.getChunkIds();
    // An empty list counts as no configuration. It is logged at information level, not as an
    // error, and treated like a failure by the caller.
    if (ids == null || ids.length < 1) {
      envAdaptor.getDiagnosticLogger().log(
          MessageType.INFORMATION,
          new LocalizableString(bundleFactory, MSGKEY_NO_CONFIGURATION_AVAILABLE));
      return null;
    }
    return ids;
  }

  /**
   * Retrieve the WI and PNA configurations.
   * @param address the address of the configuration service
   * @param chunkIds the chunk IDs
   * @return a map of chunk IDs to contents if successful, null if failed.
   * @throws WireException in case of a general failure
   */
  private Map getChunkContents(ServiceAddress address, String[] chunkIds)
      throws WireException {
    ConfigurationTransaction tx = new ConfigurationTransaction(getIOConfig(),
                                                               configSource
                                                                   .getTransportType(),
                                                               address
                                                                   .getHost(),
                                                               address
                                                                   .getPort(),
                                                               address
                                                                   .getHost(),
                                                               configSource
                                                                   .getSSLrelayPort());
    tx.setComponentInstanceId(getCompleteSiteId());
    tx.setComponentVersion(version);

    // The IDs go into a set, so duplicates returned by the service are requested once.
    HashSet ids = new HashSet();
    for (int i = 0; i < chunkIds.length; i++) {
      ids.add(chunkIds[i]);
    }
    tx.setConfigurationChunkIds(ids);
    try {
      tx.TransactImpl();
    } catch (TransactionStatusException e) {
      envAdaptor.getDiagnosticLogger().log(
          MessageType.ERROR,
          new LocalizableString(bundleFactory,
                                MSGKEY_UNKNOWN_CONF_SERVICE_ERROR,
                                new Object[] {address.toString()}), e);
      // the configuration is fetched again on a later attempt
      return null;
    }
    // The returned map replaces the provider's whole configuration map, so chunks absent from it
    // are gone after the reload.
    return tx.getConfigurations();
  }

  /**
   * Register the site with the configuration services.
   * @param address the address we are contacting
   */
  private void registerSite(ServiceAddress address) {
    try {
      // register with CMP
      RegistrationTransaction tx = new RegistrationTransaction(getIOConfig(),
                                                               configSource
                                                                   .getTransportType(),
                                                               address
                                                                   .getHost(),
                                                               address
                                                                   .getPort(),
                                                               address
                                                                   .getHost(),
                                                               configSource
                                                                   .getSSLrelayPort());
      tx.setComponentInstanceId(getCompleteSiteId());
      tx.setComponentVersion(version);

      HashMap data = new HashMap();
      data.put(REG_TYPE, productType);
      data.put(REG_TECHNOLOGY, technology);
      data.put(REG_PLATFORM_OS, System.getProperty("os.name", "unknown"));
      data.put(REG_LOGIN_URL, baseSiteURL);
      data.put(REG_UPDATE_URL, new StringBuffer().append(baseSiteURL).append(
                                                                             '/')
          .append(reloadPagePath).toString());
      data.put(REG_ADFS, useADFS ? REG_VALUE_ON : REG_VALUE_OFF);

      tx.setComponentRegInfo(data);
      tx.TransactImpl();
      envAdaptor.getDiagnosticLogger().log(
          MessageType.INFORMATION,
          new LocalizableString(bundleFactory,
                                MSGKEY_CONF_SERVICE_REGISTERED,
                                new Object[] {address.toString()}));
    } catch (Throwable t) {
      // Throwable is caught so that no registration failure reaches getChunkIDs; the failure is
      // only logged.
      envAdaptor.getDiagnosticLogger().log(
          MessageType.ERROR,
          new LocalizableString(bundleFactory,
                                MSGKEY_CONF_SERVICE_REGISTRATION_FAILURE,
                                new Object[] {address.toString()}), t);
    }
  }

  /**
   * Get the complete site ID.
   * @return the site ID we should use
   */
  private String getCompleteSiteId() {
    // The completed ID has the form host:/sitePath:root, e.g. "web1:/Citrix/wi:abc" for host web1,
    // path Citrix/wi and root abc. The host name is looked up on every call.
    if (siteIdNeedsCompleting) {
      String hostname;
      try {
        hostname = InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException uhe) {
        envAdaptor.getDiagnosticLogger()
            .log(MessageType.ERROR,
                 new LocalizableString(bundleFactory,
                                       MSGKEY_CONF_UNKNOWN_HOSTNAME), uhe);
        return null;
      }
      return new StringBuffer(hostname).append(':').append('/').append(
                                                                       sitePath)
          .append(':').append(siteIdRoot).toString();
    }
    return siteIdRoot;
  }

  /**
   * Get an I/O config for making requests.
   * @return a new I/O config object
   */
  private IOConfig getIOConfig() {
    // A new IOConfig is built for each transaction: 5000 ms timeout, 5 retries, socket pooling
    // off.
    return new IOConfig(NETWORK_TIMEOUT_MILLIS,
                        NETWORK_RETRIES,
                        SOCKET_POOLING,
                        POOLED_SOCKETS,
                        envAdaptor);
  }

  /**
   * The reload worker thread. Running the reload in its own thread
   * lets the boot sequence wait on the initial reload by calling
   * reloadWorker.join([joinTimeInMillis]).
   */
  private static class ReloadWorker extends Thread {
    /**
     * Lock object for when the thread has started or not.
     */
    private Object threadStartedLock;

    /** whether the thread has started or not. */
    private boolean threadStarted;

    /**
     * The provider passed to the reload handler and used as the lock.
     */
    private ConfigurationProvider configProvider;

    /**
     * The parent provider.
     */
    private final RemoteConfigurationProvider provider;

    /**
     * Create a new reload worker.
     * @param provider the internally reachable provider
     * @param configProvider the outside world provider
     */
    public ReloadWorker(RemoteConfigurationProvider provider,
                        ConfigurationProvider configProvider) {
      // untrustedReloadConfiguration passes the same provider for both arguments. configProvider
      // is the object handed to the reload handler and the one locked on.
      this.provider = provider;
      this.configProvider = configProvider;
      this.threadStartedLock = new Object();
      this.threadStarted = false;
    }

    /**
     * Whether the thread has started running.
     */
    public boolean hasStarted() {
      // The flag has its own lock so it can be polled without taking the provider monitor.
      synchronized (threadStartedLock) {
        return threadStarted;
      }
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
      try {
        synchronized (threadStartedLock) {
          threadStarted = true;
        }

        // reloading too quickly means we might get
        // outdated config - so wait until at least two
        // seconds have passed since the last reload
        while (System.currentTimeMillis() < (provider.lastReloadTime
            + MINIMUM_RELOAD_INTERVAL)) {
          // Sleeps in one-second steps, so the wait can overrun the 2000 ms minimum by up to a
          // second. On the first reload lastReloadTime is 0 and there is no wait.
          try {
            Thread.sleep(ONE_SECOND_IN_MILLIS);
          } catch (InterruptedException ie) {
            // ignored
          }
        }
        provider.envAdaptor.getDiagnosticLogger().log(
            MessageType.INFORMATION,
            new LocalizableString(provider.bundleFactory,
                                  MSGKEY_BEGIN_CONF_RELOAD));

        // Never gives up. Each round tries every service in order and keeps the first non-null
        // result. A round where all services fail is logged and followed by a 60 s sleep, and the
        // service list is read again for the next round.
        Map configs = null;
        while (configs == null) {
          // try all the addresses to find one that works.
          int addressIndex = 0;
          ServiceAddress[] addresses = provider.configSource.getServices();
          // The first non-null result wins, and the remaining addresses are not contacted.
          while ((configs == null) && (addressIndex < addresses.length)) {
            configs = provider.getConfigs(addresses[addressIndex++]);
          }

          // if we get no result then log that fact, and wait
          // until we can try again.
          if (configs == null) {
            provider.envAdaptor.getDiagnosticLogger().log(
                MessageType.ERROR,
                new LocalizableString(provider.bundleFactory,
                                      MSGKEY_ALL_CONF_SERVICES_FAILED));
            try {
              Thread.sleep(CONFIG_SERVICE_RETRY_DELAY);
            } catch (InterruptedException ie) {
              // ignored
            }
          }
        }

        // Synchronizing on the provider makes the map swap, the dirty flags and the handler call
        // atomic with respect to the synchronized getters, which then re-parse from the new map.
        // lastReloadTime is taken after the handler returns, so the minimum interval counts from
        // the end of a reload.
        synchronized (configProvider) {
          provider.configurations = configs;
          provider.wiConfigDirty = true;
          provider.pnaConfigDirty = true;
          provider.reloadHandler.reloadConfiguration(configProvider);
          provider.lastReloadTime = System.currentTimeMillis();
        }
        provider.envAdaptor.getDiagnosticLogger().log(
            MessageType.INFORMATION,
            new LocalizableString(provider.bundleFactory,
                                  MSGKEY_CONF_RELOADED));
      } finally {
        // Cleared in finally so that a runtime error in the worker does not block every later
        // reload request.
        synchronized (configProvider) {
          provider.configurationsBeingFetched = false;
        }
      }
    }
  }
}
