/*
 * Turns a flat map of setting names to string values into the configuration objects for the web
 * interface and for the PNA service. buildWIConfiguration and buildPNAConfiguration each create a
 * new configuration, store the raw map on it, then run a fixed series of build methods. Each build
 * method reads its own keys and fills one sub-configuration in place. Every lookup upper-cases a
 * literal key name before calling get, so the map must hold upper-case keys. Most parse methods
 * trim a value and match it case-insensitively, and throw ConfigurationException with a message
 * key on missing or unknown input; that exception ends the whole build.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wi.config.auth.ADFSAuthPoint;
import com.pelvaro.wi.config.auth.AGAuthPoint;
import com.pelvaro.wi.config.auth.AnonymousAuth;
import com.pelvaro.wi.config.auth.AuthMethod;
import com.pelvaro.wi.config.auth.AuthPoint;
import com.pelvaro.wi.config.auth.AuthPointType;
import com.pelvaro.wi.config.auth.ExplicitAuth;
import com.pelvaro.wi.config.auth.ExplicitNDSAuth;
import com.pelvaro.wi.config.auth.ExplicitUDPAuth;
import com.pelvaro.wi.config.auth.IntegratedAuth;
import com.pelvaro.wi.config.auth.RADIUSAuth;
import com.pelvaro.wi.config.auth.SafeWordAuth;
import com.pelvaro.wi.config.auth.SecurIDAuth;
import com.pelvaro.wi.config.auth.SmartCardAuth;
import com.pelvaro.wi.config.auth.ThirdPartyAuthPoint;
import com.pelvaro.wi.config.auth.TwoFactorAuthMethod;
import com.pelvaro.wi.config.auth.WIAuthPoint;
import com.pelvaro.wi.config.auth.WebServerAuthPoint;
import com.pelvaro.wi.config.client.IcaWebClient;
import com.pelvaro.wi.config.client.JavaClient;
import com.pelvaro.wi.config.client.RadeClient;
import com.pelvaro.wi.config.client.WebClient;
import com.pelvaro.wi.types.AGAuthenticationMethod;
import com.pelvaro.wi.types.AllowChangePassword;
import com.pelvaro.wi.types.ApplicationView;
import com.pelvaro.wi.types.ClientPlatform;
import com.pelvaro.wi.types.CompactApplicationView;
import com.pelvaro.wi.types.CredentialFormat;
import com.pelvaro.wi.types.InstallCaption;
import com.pelvaro.wi.types.InstallCaptionState;
import com.pelvaro.wi.types.JavaPackage;
import com.pelvaro.wi.types.LayoutMode;
import com.pelvaro.wi.types.LayoutType;
import com.pelvaro.wi.types.MPSAuthType;
import com.pelvaro.wi.types.MPSClientType;
import com.pelvaro.wi.types.PNAChangePasswordMethod;
import com.pelvaro.wi.types.ReconnectOption;
import com.pelvaro.wi.types.TriState;
import com.pelvaro.wi.types.UserInterfaceBranding;
import com.pelvaro.wing.config.AddressCondition;
import com.pelvaro.wing.config.AddressMaskCondition;
import com.pelvaro.wing.config.AddressTranslationMap;
import com.pelvaro.wing.config.AddressTranslationRule;
import com.pelvaro.wing.config.ClientProxyPolicy;
import com.pelvaro.wing.config.ClientProxyRule;
import com.pelvaro.wing.config.ConnectionRoute;
import com.pelvaro.wing.config.ConnectionRoutingPolicy;
import com.pelvaro.wing.config.ConnectionRoutingRule;
import com.pelvaro.wing.config.GlobalConfiguration;
import com.pelvaro.wing.config.MPSAddressingType;
import com.pelvaro.wing.config.MPSConnectionConfig;
import com.pelvaro.wing.config.MPSFarmConfig;
import com.pelvaro.wing.config.SGConnectionRoute;
import com.pelvaro.wing.config.STAGroup;
import com.pelvaro.wing.config.SimpleConnectionRoute;
import com.pelvaro.wing.config.XMLServiceTransport;
import com.pelvaro.wing.types.AppAccessMethod;
import com.pelvaro.wing.types.CipherSuite;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.DirectProxySpecification;
import com.pelvaro.wing.types.HighColorIcons;
import com.pelvaro.wing.types.IPv4Address;
import com.pelvaro.wing.types.KeyPassthroughOption;
import com.pelvaro.wing.types.MultiFarmAuthMode;
import com.pelvaro.wing.types.ProxySpecification;
import com.pelvaro.wing.types.ProxyType;
import com.pelvaro.wing.types.SSLConnectionMode;
import com.pelvaro.wing.types.SSLProtocol;
import com.pelvaro.wing.types.ServiceAddress;
import com.pelvaro.wing.types.SimpleProxySpecification;
import com.pelvaro.wing.util.HttpURLChecker;
import com.pelvaro.wing.util.Locales;
import com.pelvaro.wing.util.Strings;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helper class to parse configuration settings into a configuration model.
 * <p>
 * Throws ConfigurationException when there is a problem parsing configuration.
 */
public class ConfigurationParser {
    /**
     * Message keys handed to ConfigurationException, sometimes with the offending value or the
     * setting name as arguments; each names one kind of failure, and several parse methods share a
     * key.
     */
    private static final String MSGKEY_NULL_SETTINGS = "NullSettings";
    private static final String MSGKEY_NO_FARMS_CONFIGURED = "NoFarmsConfigured";
    private static final String MSGKEY_NO_FARM_NAME = "NoFarmName";
    private static final String MSGKEY_DUPLICATE_FARM_NAME = "DuplicateFarmName";
    private static final String MSGKEY_INVALID_FARM_NUMBER = "InvalidFarmNumber";
    private static final String MSGKEY_NO_XML_SERVICE = "NoXmlService";
    private static final String MSGKEY_INVALID_RETRY_COUNT = "InvalidRetryCount";
    private static final String MSGKEY_INVALID_ALTERNATE_ADDRESS = "InvalidAlternateAddress";
    private static final String MSGKEY_CLIENT_ADDRESS_MAP_ERROR = "ClientAddressMapError";
    private static final String MSGKEY_NO_SERVER_ADDRESS_MAP = "NoServerAddressMap";
    private static final String MSGKEY_UNRECOGNIZED_CONN_ROUTE = "UnrecognizedConnRoute";
    private static final String MSGKEY_INVALID_SUBNET = "InvalidSubnet";
    private static final String MSGKEY_CLIENT_PROXY_MAP_ERROR = "ClientProxyMapError";
    private static final String MSGKEY_NO_PROXY_ADDRESS = "NoProxyAddress";
    private static final String MSGKEY_INVALID_AUTH_METHODS = "InvalidAuthMethods";
    private static final String MSGKEY_UNRECOGNIZED_AUTH_METHOD = "UnrecognizedAuthMethod";
    private static final String MSGKEY_UNRECOGNIZED_ADDITIONAL_EXPLICIT_AUTH_METHOD = "UnrecognizedAdditionalExplicitAuthMethod";
    private static final String MSGKEY_INVALID_LOG_INTERVAL_FORMAT = "InvalidLogIntervalFormat";
    private static final String MSGKEY_INVALID_LOG_LIMIT_FORMAT = "InvalidLogLimitFormat";
    private static final String MSGKEY_INVALID_LOG_INTERVAL = "InvalidLogInterval";
    private static final String MSGKEY_INVALID_LOG_LIMIT = "InvalidLogLimit";
    private static final String MSGKEY_INVALID_MAX_REQUEST_BYTES = "InvalidMaxRequestBytes";
    private static final String MSGKEY_NO_SG_SERVER_AND_PORT = "NoSGServerAndPort";
    private static final String MSGKEY_INVALID_SG_PORT = "InvalidSGPort";
    private static final String MSGKEY_NO_STA_URL = "NoSTAURL";
    private static final String MSGKEY_INVALID_STA_URL = "InvalidSTAURL";
    private static final String MSGKEY_INVALID_BYPASS_DURATION = "InvalidBypassDuration";
    private static final String MSGKEY_INVALID_PASSWORD_INTEGRATION = "InvalidPasswordIntegration";
    private static final String MSGKEY_MISSING_PARAMETERS = "MissingParameters";
    private static final String MSGKEY_INVALID_TIMEOUT = "InvalidTimeout";
    private static final String MSGKEY_NO_RADIUS_SERVER = "NoRadiusServer";
    private static final String MSGKEY_NO_NDS_TREE_NAME = "NoNDSTreeName";
    private static final String MSGKEY_UNRECOGNIZED_LOGIN_TYPE = "UnrecognizedLoginType";
    private static final String MSGKEY_NO_ADDRESS_CONDITION = "NoAddressCondition";
    private static final String MSGKEY_INVALID_ADDRESS_CONDITION = "InvalidAddressCondition";
    private static final String MSGKEY_NO_ADDRESS_TRANSLATION_MAP = "NoAddressTranslationMap";
    private static final String MSGKEY_INVALID_ADDRESS_TRANSLATION_MAP = "InvalidAddressTranslationMap";
    private static final String MSGKEY_NO_TRANSPORT = "NoTransport";
    private static final String MSGKEY_INVALID_TRANSPORT = "InvalidTransport";
    private static final String MSGKEY_NO_ADDRESS_TYPE = "NoAddressType";
    private static final String MSGKEY_INVALID_ADDRESS_TYPE = "InvalidAddressType";
    private static final String MSGKEY_NO_SSL_CONN_MODE = "NoSSLConnMode";
    private static final String MSGKEY_INVALID_SSL_CONN_MODE = "InvalidSSLConnMode";
    private static final String MSGKEY_NO_PROXY_TYPE = "NoProxyType";
    private static final String MSGKEY_INVALID_PROXY_TYPE = "InvalidProxyType";
    private static final String MSGKEY_NO_JAVA_PACKAGE = "NoJavaPackage";
    private static final String MSGKEY_INVALID_JAVA_PACKAGE = "InvalidJavaPackage";
    private static final String MSGKEY_NO_KEY_PASSTHROUGH_OPTION = "NoKeyPassthroughOption";
    private static final String MSGKEY_INVALID_KEY_PASSTHROUGH_OPTION = "InvalidKeyPassthroughOption";
    private static final String MSGKEY_INVALID_INSTALL_CAPTION = "InvalidInstallCaption";
    private static final String MSGKEY_NO_RECONNECT_OPTION = "NoReconnectOption";
    private static final String MSGKEY_INVALID_RECONNECT_OPTION = "InvalidReconnectOption";
    private static final String MSGKEY_NO_LAYOUT_TYPE = "NoLayoutType";
    private static final String MSGKEY_INVALID_LAYOUT_TYPE = "InvalidLayoutType";
    private static final String MSGKEY_NO_LAYOUT_MODE = "NoLayoutMode";
    private static final String MSGKEY_INVALID_LAYOUT_MODE = "InvalidLayoutMode";
    private static final String MSGKEY_NO_CLIENT_TYPE = "NoClientType";
    private static final String MSGKEY_INVALID_CLIENT_TYPE = "InvalidClientType";
    private static final String MSGKEY_INVALID_HIGH_COLOR_ICON_SIZE = "InvalidHighColorIconSize";
    private static final String MSGKEY_NO_ACP = "NoACP";
    private static final String MSGKEY_INVALID_ACP = "InvalidACP";
    private static final String MSGKEY_NO_PNA_CP_METHOD = "NoPNACPMethod";
    private static final String MSGKEY_INVALID_PNA_CP_METHOD = "InvalidPNACPMethod";
    private static final String MSGKEY_MISSING_SERVICE_ADDRESS = "MissingServiceAddress";
    private static final String MSGKEY_INVALID_SERVICE_PORT = "InvalidServicePort";
    private static final String MSGKEY_NO_TRISTATE = "NoTriState";
    private static final String MSGKEY_INVALID_TRISTATE = "InvalidTriState";
    private static final String MSGKEY_INVALID_INSTALL_CAPTION_STATE = "InvalidInstallCaptionState";
    private static final String MSGKEY_NO_ONOFF = "NoOnOff";
    private static final String MSGKEY_NO_ONOFF_WITH_CONFIGKEY = "NoOnOffWithConfigKey";
    private static final String MSGKEY_INVALID_ONOFF = "InvalidOnOff";
    private static final String MSGKEY_INVALID_ONOFF_WITH_CONFIGKEY = "InvalidOnOffWithConfigKey";
    private static final String MSGKEY_INVALID_NDS_SERVER_NAME = "InvalidNDSServerName";
    private static final String MSGKEY_INVALID_APP_ACCESS_METHOD = "InvalidAppAccessMethod";
    private static final String MSGKEY_INVALID_DEFAULT_APP_ACCESS_METHOD = "InvalidDefaultAppAccessMethod";
    private static final String MSGKEY_INVALID_CREDENTIAL_FORMAT_VALUE = "InvalidCredentialFormat";
    private static final String MSGKEY_INVALID_CLIENT_VERSION = "InvalidClientVersion";
    private static final String MSGKEY_NO_AGE_WEB_SERVICE_URL = "NoAGEWebServiceURL";
    private static final String MSGKEY_INVALID_AGE_WEB_SERVICE_URL = "InvalidAGEWebServiceURL";
    private static final String MSGKEY_NO_SELF_SERVICE_URL = "NoSelfServiceURL";
    private static final String MSGKEY_INVALID_SELF_SERVICE_URL = "InvalidSelfServiceURL";
    private static final String MSGKEY_INVALID_AUTH_MODE_OPTION = "InvalidMultiFarmAuthentication";
    private static final String MSGKEY_INVALID_ERROR_CALLBACK_URL = "InvalidErrorCallbackURL";
    private static final String MSGKEY_INVALID_HEADING_IMAGE_URL = "InvalidHeadingImageURL";
    private static final String MSGKEY_INVALID_RADE_SESSION_URL = "InvalidRadeSessionURL";
    private static final String MSGKEY_INVALID_WEB_SESSION_TIMEOUT = "InvalidWebSessionTimeout";
    private static final String MSGKEY_INVALID_VIEW_STYLE = "InvalidViewStyle";
    private static final String MSGKEY_INVALID_DEFAULT_VIEW_STYLE = "InvalidDefaultViewStyle";
    private static final String MSGKEY_INVALID_HEADING_HOMEPAGE_URL = "InvalidHeadingHomePageURL";
    private static final String MSGKEY_INVALID_BRANDING_IMAGE_URL = "InvalidBrandingImageURL";
    private static final String MSGKEY_INVALID_NAV_LINK_BG_IMAGE_URL = "InvalidNavLinkBackgroundImageURL";
    private static final String MSGKEY_INVALID_NAV_CURRENT_LINK_BG_IMAGE_URL = "InvalidNavCurrentLinkBackgroundImageURL";
    private static final String MSGKEY_INVALID_CONTENT_BG_IMAGE_URL = "InvalidContentBgImageURL";
    private static final String MSGKEY_APPTAB_INVALID_IDENTIFIER = "InvalidAppTabIdentifier";
    private static final String MSGKEY_APPTAB_INVALID_COMBINATION = "InvalidAppTabCombination";
    private static final String MSGKEY_NO_UI_BRANDING = "NoUIBranding";
    private static final String MSGKEY_INVALID_UI_BRANDING = "InvalidUIBranding";

    /**
     * Private so the class is used only through its static methods; no instance is ever created.
     */
    private ConfigurationParser() {
    }

    /**
     * Builds the full web interface configuration in a fixed order, because later steps read what
     * earlier ones wrote. The farm connections read the auth point set by
     * buildAuthenticationConfiguration, and the client types are derived last from the access
     * methods built by buildAppAccessMethodConfiguration. A null map fails at once. Any step's
     * ConfigurationException propagates, so the caller never receives a partly built
     * configuration.
     */
    public static WIConfiguration buildWIConfiguration(Map settings) throws ConfigurationException {
        if (settings == null) {
            throw new ConfigurationException(MSGKEY_NULL_SETTINGS);
        }

        WIConfiguration wiconf = new WIConfiguration();
        // Set the settings on the configuration
        wiconf.setSettings(settings);

        // Steps run one after another and each throws on its first bad value, so a malformed
        // logger value is reported before any error in the settings read later.
        buildDiagnosticLoggerConfiguration(wiconf.getDiagnosticLoggerConfiguration(), settings);
        buildWISettings(wiconf, settings);
        buildGlobalConfiguration(wiconf, settings);
        buildDMZRoutingPolicy(wiconf.getDMZRoutingPolicy(), settings);
        buildClientProxyPolicy(wiconf.getClientProxyPolicy(), settings);
        buildAuthenticationConfiguration(wiconf.getAuthenticationConfiguration(), settings);
        // The farm connections depend on the authentication point
        buildFarmConfigs(wiconf, settings);
        buildClearTypeRemotingConfiguration(wiconf.getClearTypeRemotingConfiguration(), settings);
        buildClientConnectionConfiguration(wiconf.getClientConnectionConfiguration(), settings);
        buildClientDeploymentConfiguration(wiconf.getClientDeploymentConfiguration(), settings);
        buildBrandingConfiguration(wiconf.getBrandingConfiguration(), settings);
        buildLocalisedTextConfiguration(wiconf.getLocalisedTextConfiguration(), settings);
        buildWIUIConfiguration(wiconf.getUIConfiguration(), settings);
        buildWorkspaceControlConfiguration(wiconf.getWorkspaceControlConfiguration(), settings);
        buildAccountSelfServiceConfiguration(wiconf.getAccountSelfServiceConfiguration(), settings);
        buildAppAccessMethodConfiguration(wiconf.getAppAccessMethodConfiguration(), settings);
        // The hash covers every key and value in the raw map, including keys no build step reads.
        buildHash(wiconf, settings);
        buildApplistTabConfiguration(wiconf.getUIConfiguration(), wiconf.getLocalisedTextConfiguration(), settings);
        // Build the client types from the app access methods
        setGlobalConfigurationClientTypes(wiconf.getGlobalConfig(), wiconf.getAppAccessMethodConfiguration().getAppAccessMethods());
        return wiconf;
    }

    /**
     * Builds the PNA service configuration from the same kind of map. Unlike the web interface
     * path, farms come from FarmConfigurationParser and are built before the authentication
     * configuration. The change-password method is read first. Only the basic access method
     * settings are parsed, which is why the client types are derived from
     * getBasicAppAccessMethodConfiguration.
     */
    public static PNAConfiguration buildPNAConfiguration(Map settings) throws ConfigurationException {
        if (settings == null) {
            throw new ConfigurationException(MSGKEY_NULL_SETTINGS);
        }

        PNAConfiguration pnaconf = new PNAConfiguration();

        // Set the settings on the configuration
        pnaconf.setSettings(settings);

        // Reads PNACHANGEPASSWORDMETHOD only when present, so an absent key keeps the
        // configuration's own default.
        buildPNAChangePasswordMethodConfiguration(pnaconf, settings);
        buildDiagnosticLoggerConfiguration(pnaconf.getDiagnosticLoggerConfiguration(), settings);
        buildGlobalConfiguration(pnaconf, settings);
        // The farms with their groups, which bind roaming users to their home farms
        FarmConfigurationParser.buildFarmConfiguration(pnaconf, settings);
        buildClearTypeRemotingConfiguration(pnaconf.getClearTypeRemotingConfiguration(), settings);
        buildDMZRoutingPolicy(pnaconf.getDMZRoutingPolicy(), settings);
        buildClientProxyPolicy(pnaconf.getClientProxyPolicy(), settings);
        buildAuthenticationConfiguration(pnaconf.getAuthenticationConfiguration(), settings);
        buildBasicAppAccessMethodConfiguration(pnaconf.getBasicAppAccessMethodConfiguration(), settings);
        // Build the client types from the app access methods
        setGlobalConfigurationClientTypes(pnaconf.getGlobalConfig(), pnaconf.getBasicAppAccessMethodConfiguration().getAppAccessMethods());

        return pnaconf;
    }

    /**
     * Reads numbered keys FARM1, FARM2 and so on, stopping at the first missing or blank one, so a
     * gap ends the list: FARM1 and FARM3 without FARM2 yield one farm. FARM1 is required. Each
     * value is a comma list of XML service addresses followed by Key:Value settings, for example
     * "xml1,xml2,Name:North,XMLPort:8080,BypassDuration:5".
     */
    public final static void buildFarmConfigs(Configuration conf, Map settings) throws ConfigurationException {
        // Farm names seen so far, used only as a set. A second farm with an identical name fails;
        // the comparison is case-sensitive, so North and NORTH count as different.
        Map farmNames = new HashMap();
        String farmKey = "Farm".toUpperCase();
        // At most 511 farms are read; FARM512 and above are never looked up.
        for (int i = 1; i < 512; i++) {
            int farmNo = i;
            MPSFarmConfig farm = null;
            // Keys are upper-case, so the lookup is for FARM1, not Farm1.
            String farmString = (String) settings.get(farmKey + farmNo);
            if ((farmString == null) || (farmString.trim().length() == 0)) {
                if (farmNo == 1) {
                    throw new ConfigurationException(MSGKEY_NO_FARMS_CONFIGURED);
                } else {
                    break;
                }
            } else {
                // Parse the farm settings from this farm attribute: the XML service
                // addresses come first, followed by Key:Value settings
                String[] tokens = Strings.split(farmString, ',');

                // Extract the farm Name
                String cfgName = "Name".toUpperCase() + ":";
                // The Name token may sit anywhere in the list, and only the first one found
                // counts. The prefix test ignores case, but the name keeps its case and any space
                // after the colon, so "Name: North" gives " North".
                for (int j = 0; j < tokens.length; j++) {
                    String token = tokens[j].trim();
                    if (token.toUpperCase().trim().startsWith(cfgName)) {
                        String farmName = token.substring(cfgName.length());
                        if (farmNames.containsKey(farmName)) {
                            throw new ConfigurationException(MSGKEY_DUPLICATE_FARM_NAME);
                        }
                        farmNames.put(farmName, null);
                        farm = new MPSFarmConfig(farmName);
                        break;
                    }
                }
                // A farm with no Name setting fails even when its addresses and other settings are
                // valid.
                if (farm == null) {
                    throw new ConfigurationException(MSGKEY_NO_FARM_NAME);
                }

                // Find where the settings start, after the XML services
                int firstSetting = tokens.length;
                // The first token containing a colon marks where the settings begin. If no token
                // has one, firstSetting stays at tokens.length and the settings loop below runs
                // zero times.
                for (int ix = 0; ix < tokens.length; ix++) {
                    if (tokens[ix].indexOf(":") >= 0) {
                        firstSetting = ix;
                        break;
                    }
                }

                // Use this config as the template for each XML service
                MPSConnectionConfig template = new MPSConnectionConfig("template");

                // Extract the global farm settings and the settings template for each XML service
                for (int k = firstSetting; k < tokens.length; k++) {
                    // Unknown keys are skipped. Each number is parsed exactly as written after the
                    // colon, so "XMLPort: 80" with a space fails. Any such failure is reported as
                    // InvalidFarmNumber. The substring starts at the literal key length plus one,
                    // which lines up because the upper-cased prefix has the same length.
                    try {
                        String token = tokens[k].trim();
                        // XMLPort
                        if (token.toUpperCase().startsWith("XMLPort".toUpperCase() + ":")) {
                            template.setPort(Integer.parseInt(token.substring("XMLPort".length() + 1)));
                        } else
                        // SSLRelayPort
                        if (token.toUpperCase().startsWith("SSLRelayPort".toUpperCase() + ":")) {
                            template.setSSLRelayPort(Integer.parseInt(token.substring("SSLRelayPort".length() + 1)));
                        } else
                        // Transport
                        if (token.toUpperCase().startsWith("Transport".toUpperCase() + ":")) {
                            // parseTransport accepts HTTP, HTTPS or SSL. Its own
                            // ConfigurationException for other text is not a
                            // NumberFormatException, so it passes the catch below unchanged.
                            template.setTransport(parseTransport(token.substring("Transport".length() + 1)));
                        } else
                        // BypassDuration
                        if (token.toUpperCase().startsWith("BypassDuration".toUpperCase() + ":")) {
                            int duration = Integer.parseInt(token.substring("BypassDuration".length() + 1));
                            // The configured number is multiplied by 60 before storing, so
                            // BypassDuration:5 becomes 300. The long literal makes the product a
                            // long.
                            farm.setFailedServerBypassDuration(duration * 60L);
                        } else
                        // LoadBalance
                        if (token.toUpperCase().startsWith("LoadBalance".toUpperCase() + ":")) {
                            // LoadBalance must be On or Off; other text fails inside parseOnOff
                            // rather than being reported as a number error.
                            farm.setUseLoadBalancing(parseOnOff(token.substring("LoadBalance".length() + 1)));
                        } else
                        // TicketTimeToLive
                        if (token.toUpperCase().startsWith("TicketTimeToLive".toUpperCase() + ":")) {
                            // Both ticket lifetimes are stored as written, with no scaling, unlike
                            // BypassDuration.
                            farm.setTicketTimeToLive(Integer.parseInt(token.substring("TicketTimeToLive".length() + 1)));
                        } else
                        // RADETicketTimeToLive
                        if (token.toUpperCase().startsWith("RADETicketTimeToLive".toUpperCase() + ":")) {
                            farm.setRadeTicketTimeToLive(Integer.parseInt(token.substring("RADETicketTimeToLive".length() + 1)));
                        }
                    } catch (NumberFormatException nfe) {
                        throw new ConfigurationException(MSGKEY_INVALID_FARM_NUMBER);
                    }
                }

                // Determine if the farm connections use integrated authentication by checking
                // if federated or web server authentication is used.
                AuthenticationConfiguration authConf = conf.getAuthenticationConfiguration();
                // The connections use integrated authentication when the auth point is federated
                // or is a web server auth point. With no authentication configuration or no auth
                // point, the flag stays false. The PNA path builds its farms elsewhere, so this
                // applies to the web interface build.
                AuthPoint authPoint = (authConf != null) ? authConf.getAuthPoint() : null;
                boolean useIntegratedAuth = false;
                if (authPoint != null) {
                    useIntegratedAuth = authPoint.isFederated() || authPoint.isWebServerAuthPoint();
                }
                template.setIntegratedAuthentication(useIntegratedAuth);

                // Extract the XML service information
                int j;
                // Leading tokens without a colon are the XML service addresses. Each becomes a
                // connection built from the template with its trimmed address. A token written as
                // host:port contains a colon, so it would end this list and be read as a setting.
                for (j = 0; j < tokens.length; j++) {
                    if (tokens[j].indexOf(":") >= 0) {
                        break;
                    }
                    MPSConnectionConfig conn = new MPSConnectionConfig(template);
                    conn.setAddress(tokens[j].trim());
                    farm.addConnection(conn);
                }
                // j is zero only when the very first token already contains a colon, which means
                // the farm lists no XML service.
                if (j == 0) {
                    throw new ConfigurationException(MSGKEY_NO_XML_SERVICE);
                }

                // EnableFileTypeAssociation is a single global key, so every farm gets the same
                // value. When the key is absent the farm keeps its own default.
                String ftaKey = "EnableFileTypeAssociation".toUpperCase();
                String ftaString = (String) settings.get(ftaKey);
                if (ftaString != null) {
                    farm.setFTAEnabled(parseOnOff(ftaString));
                }

                // The farm is added only after all of its checks pass. A failing FARMn adds
                // nothing for that number, but the farms added before it stay on the
                // configuration.
                conf.addMPSFarmConfig(farm);
            }
        }
    }

    /**
     * Reads APPTAB1 to APPTAB8 and requires one of two layouts: a single AllResources tab, or
     * three tabs without AllResources. Duplicates are rejected, and only Applications, Desktops
     * and Content remain, so the second layout means exactly those three in any order. With no tab
     * configured, one AllResources tab is added. locConf is not read here.
     */
    public final static void buildApplistTabConfiguration(WIUIConfiguration conf, LocalisedTextConfiguration locConf, Map settings)
                throws ConfigurationException {
        List accessPointNames = new ArrayList();
        String key = "AppTab".toUpperCase();
        boolean allResources = false;
        int selectedTabs = 0;
        final String [] configKeys = {"AllResources", "Applications", "Desktops", "Content"};

        for (int i = 1; i <= 8; i++) {
            ApplistTabConfig config = null;
            String accessPointName = key + i;
            // A blank value counts as absent, so APPTAB2 may be empty while APPTAB3 is set; the
            // numbers need not be consecutive.
            String accessPointString = (String) settings.get(accessPointName);

            if(accessPointString != null && accessPointString.trim().length() != 0) {
                String accessPointValue = accessPointString.trim();
                if(accessPointValue.equalsIgnoreCase("Applications")) {
                    config = ApplistTabConfig.APPS;
                } else if(accessPointValue.equalsIgnoreCase("Desktops")) {
                    config = ApplistTabConfig.DESKTOPS;
                } else if(accessPointValue.equalsIgnoreCase("Content")) {
                    config = ApplistTabConfig.CONTENT;
                } else if(accessPointValue.equalsIgnoreCase("AllResources")) {
                    config = ApplistTabConfig.ALL_RESOURCES;
                    allResources = true;
                }

                // An unknown identifier is reported with the key and its value. A repeated
                // identifier is reported as an invalid combination, listing the four allowed
                // names.
                if( config==null ) {
                    // Invalid Identifier Specified
                    throw new ConfigurationException(MSGKEY_APPTAB_INVALID_IDENTIFIER,
                            new String[] {
                                accessPointName,
                                accessPointValue
                            });
                } else if (accessPointNames.contains(config.getUniqueName())) {
                    // Found double configuration
                    throw new ConfigurationException(MSGKEY_APPTAB_INVALID_COMBINATION, configKeys);
                } else {
                    // Tabs are added in key-number order as found. The list of unique names is
                    // what catches a duplicate on a later key.
                    conf.addAccessPointTab(config);
                    accessPointNames.add(config.getUniqueName());
                    selectedTabs++;
                }
            }
        }
        // Worked cases: AllResources alone gives selectedTabs 1 and passes. AllResources plus
        // Applications gives 2 and fails. Applications and Desktops without Content gives 2 and
        // fails. Applications, Desktops and Content give 3 and pass.
        if(accessPointNames.isEmpty()) {
            conf.addAccessPointTab(ApplistTabConfig.ALL_RESOURCES);
        } else if( (allResources && selectedTabs != 1) || (!allResources && selectedTabs != 3) ) {
            throw new ConfigurationException(MSGKEY_APPTAB_INVALID_COMBINATION,configKeys);
        }
    }

    /**
     * Fills the shared GlobalConfiguration from optional keys; an absent key leaves the existing
     * value. It serves both the web interface and the PNA builds, and only the default icon sizes
     * depend on which configuration is passed in.
     */
    public final static void buildGlobalConfiguration(Configuration conf, Map settings) throws ConfigurationException {
        GlobalConfiguration cfg = conf.getGlobalConfig();

        String key = "AddressResolutionType".toUpperCase();
        String prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setMPSAddressResolutionType(parseAddressResolutionType(prop));
        }

        // The secure channel mode uses the parseSSLConnectionMode keywords, such as SSL-ANYCIPHERS
        // or DETECT-ANYCIPHERS.
        key = "RequestICAClientSecureChannel".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setRequestClientSSLMode(parseSSLConnectionMode(prop));
        }

        // The setting is phrased as ignore and the model as trust, so the parsed value is
        // inverted: IgnoreClientProvidedClientAddress=On stores false.
        key = "IgnoreClientProvidedClientAddress".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setTrustClientSuppliedAddresses(!parseOnOff(prop));
        }

        key = "PooledSockets".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setSocketPooling(parseOnOff(prop));
        }

        // RetryCount is trimmed before parsing, and any non-integer becomes InvalidRetryCount.
        key = "RetryCount".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            try {
                cfg.setNetworkRetries(Integer.parseInt(prop.trim()));
            } catch (NumberFormatException nfe) {
                throw new ConfigurationException(MSGKEY_INVALID_RETRY_COUNT);
            }
        }

        key = "Timeout".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            try {
                // The value is multiplied by 1000 for the millisecond setter, so 30 becomes 30000.
                int timeout = Integer.parseInt(prop.trim()) * 1000;
                cfg.setNetworkTimeoutMillis(timeout);
            } catch (NumberFormatException nfe) {
                throw new ConfigurationException(MSGKEY_INVALID_TIMEOUT);
            }
        }

        // Only non-null values reach parseAuthModeOption here. An empty string there maps to ALL,
        // while unknown text fails.
        key = "MultiFarmAuthenticationMode".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setMultiFarmAuthenticationMode(parseAuthModeOption(prop));
        }

        key = "OverlayAutologonCredsWithTicket".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setOverlayAutologonCredsWithTicket(parseOnOff(prop));
        }

        key = "RequireLaunchReference".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setRequireLaunchReference(parseOnOff(prop));
        }

        key = "OverrideIcaClientname".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setOverrideIcaClientname(parseOnOff(prop));
        }

        // This key uses the two-argument parseOnOff, so an error message names the setting.
        String configKey = "SetNoLoadBiasFlag".toUpperCase();
        prop = (String) settings.get(configKey);
        if (prop != null) {
            cfg.setNoLoadBias(parseOnOff(prop, "SetNoLoadBiasFlag"));
        }

        // Each comma token is mapped to a size code by parseHighColorIconSize: NONE gives 0, 16
        // gives 1, 32 gives 2 and 48 gives 4. An IllegalStateException or IllegalArgumentException
        // raised while adding a code is reported as InvalidHighColorIconSize.
        HighColorIcons pnaIcons = new HighColorIcons();
        String configName = "RequestedHighColorIcons".toUpperCase();
        prop = (String) settings.get(configName);
        if (prop != null) {
            try {
                String[] tokens = Strings.split(prop, ',');
                for(int i = 0; i < tokens.length; i++) {
                    pnaIcons.addIconSize(parseHighColorIconSize(tokens[i]));
                }
            } catch(IllegalStateException ise) {
                throw new ConfigurationException(MSGKEY_INVALID_HIGH_COLOR_ICON_SIZE);
            } catch(IllegalArgumentException iae) {
                throw new ConfigurationException(MSGKEY_INVALID_HIGH_COLOR_ICON_SIZE);
            }
        } else {
            // Icon size codes: 1 = 16, 2 = 32, 4 = 48
            if( conf instanceof PNAConfiguration) {
                pnaIcons.addIconSize(1);
                pnaIcons.addIconSize(2);
                pnaIcons.addIconSize(4);
            } else {
                pnaIcons.addIconSize(2);
                pnaIcons.addIconSize(1);
            }
        }
        cfg.setRequestedHighColorIconSizes(pnaIcons);
    }

    /**
     * Sets how client connections reach servers from ALTERNATEADDRESS. Absent or Off gives a plain
     * route, On gives an alternate route, and Mapped builds per-subnet rules from
     * CLIENTADDRESSMAP. Any other value fails with the value in the message. Mapped without a
     * client map returns and leaves the policy as it was.
     */
    public final static void buildDMZRoutingPolicy(ConnectionRoutingPolicy conf, Map settings) throws ConfigurationException {
        String addrKey = "AlternateAddress".toUpperCase();
        String prop = (String) settings.get(addrKey);

        // The value is compared without trimming, so " off" with a leading space matches none of
        // the branches and fails.
        if ((prop == null) || "OFF".equalsIgnoreCase(prop)) {
            conf.setDefault(new SimpleConnectionRoute(false));

        } else if ("ON".equalsIgnoreCase(prop)) {
            conf.setDefault(new SimpleConnectionRoute(true));

        } else if ("MAPPED".equalsIgnoreCase(prop)) {
            // build an address mapping
            String clientMapKey = "ClientAddressMap".toUpperCase();
            prop = (String) settings.get(clientMapKey);
            if (prop == null) {
                // No client address map: leave the policy unchanged
                return;
            }

            String[] tokens = Strings.split(prop, ',');
            if ((tokens.length % 2) != 0) {
                throw new ConfigurationException(MSGKEY_CLIENT_ADDRESS_MAP_ERROR);
            }

            // Now, build the client rule
            for (int i = 0; i < tokens.length; i += 2) {
                String mask = tokens[i].trim();
                // Only the type is upper-cased. It selects Normal, Alternate, Translated, or any
                // value starting with SG; buildSGRoute then tells plain SG, SGALTERNATE and
                // SGTRANSLATED apart.
                String type = tokens[i + 1].toUpperCase().trim();

                ConnectionRoute route = null;
                if ("NORMAL".equals(type)) {
                    route = new SimpleConnectionRoute(false);

                } else if ("ALTERNATE".equals(type)) {
                    route = new SimpleConnectionRoute(true);

                } else if ("TRANSLATED".equals(type)) {
                    // A Translated pair requires SERVERADDRESSMAP. Each Translated pair parses
                    // that map again and gets its own translation map.
                    String mapKey = "ServerAddressMap".toUpperCase();
                    prop = (String) settings.get(mapKey);
                    if (prop == null) {
                        throw new ConfigurationException(MSGKEY_NO_SERVER_ADDRESS_MAP);
                    }
                    route = parseAddressTranslationMap(prop);

                } else if (type.startsWith("SG")) {
                    // Route through the secure gateway
                    route = buildSGRoute(settings, type);

                } else {
                    throw new ConfigurationException(MSGKEY_UNRECOGNIZED_CONN_ROUTE);
                }

                // A "*" mask replaces the default route instead of adding a rule, so a later "*"
                // pair wins over an earlier one. Any other mask becomes a rule appended in the
                // order it appears.
                if (mask.equals("*")) {
                    conf.setDefault(route);

                } else {
                    ConnectionRoutingRule rule = new ConnectionRoutingRule();
                    AddressCondition cond = parseAddressCondition(mask);

                    if (cond == null) {
                        // Can't continue without an address condition
                        throw new ConfigurationException(MSGKEY_INVALID_SUBNET);
                    }

                    rule.setCondition(cond);
                    rule.setResult(route);
                    conf.appendRule(rule);
                }
            }

        } else {
            throw new ConfigurationException(MSGKEY_INVALID_ALTERNATE_ADDRESS, prop);
        }
    }

    public final static void buildClientProxyPolicy(ClientProxyPolicy conf, Map settings) throws ConfigurationException {
        // The value is a comma-separated list of triples:
        // <address mask or *>, <proxy type>, <proxy address or ->
        // SOCKS and SECURE proxies need an address; the other types do not.

        String key = "ClientProxy".toUpperCase();
        String prop = (String) settings.get(key);
        if (prop == null) {
            return;
        }

        String[] tokens = Strings.split(prop, ',');
        if ((tokens.length % 3) != 0) {
            throw new ConfigurationException(MSGKEY_CLIENT_PROXY_MAP_ERROR);
        }

        // Now, build the client rule
        for (int i = 0; i < tokens.length; i += 3) {
            String mask = tokens[i].trim();
            String typeString = tokens[i + 1];
            ProxyType type = parseProxyType(typeString);
            String specValue = tokens[i + 2].trim();
            ProxySpecification spec;
            // The configuration word SECURE maps to ProxyType.HTTPS, so this branch covers SOCKS
            // and SECURE entries. Only these need a host and port, and "-" there fails. For every
            // other type the third token is ignored.
            if (type == ProxyType.SOCKS || type == ProxyType.HTTPS) {
                // Need explicit server/port values
                if (specValue.equals("-")) {
                    throw new ConfigurationException(MSGKEY_NO_PROXY_ADDRESS);
                }

                // Parse the server name and port.
                ServiceAddress address = parseServiceAddress(specValue);

                spec = new DirectProxySpecification(type, address);

            } else {
                // No address needed.
                spec = new SimpleProxySpecification(type);
            }

            // As with routing, "*" replaces the default and any other mask becomes an appended
            // rule. parseAddressCondition throws on a malformed mask instead of returning.
            if (mask.equals("*")) {
                conf.setDefault(spec);

            } else {
                AddressCondition cond = parseAddressCondition(mask);
                conf.appendRule(new ClientProxyRule(cond, spec));
            }
        }
    }

    /**
     * Only the font smoothing flag is read; when the key is absent the configuration keeps its
     * default.
     */
    public final static void buildClearTypeRemotingConfiguration(ClearTypeRemotingConfiguration cfg, Map config)
        throws ConfigurationException {

        String key = "AllowFontSmoothing".toUpperCase();
        String prop = (String) config.get(key);
        if (prop != null) {
            cfg.setAllowFontSmoothing(parseOnOff(prop));
        }
    }

    /**
     * Copies optional On/Off connection flags and the key passthrough mode; each absent key leaves
     * the current value. The two special-folder keys use the two-argument parseOnOff, so their
     * error messages name the setting.
     */
    public final static void buildClientConnectionConfiguration(ClientConnectionConfiguration cfg, Map settings)
        throws ConfigurationException {

        String key = "EnableVirtualCOMPortEmulation".toUpperCase();
        String prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setVirtualCOMEnabled(parseOnOff(prop));
        }

        key = "AllowBandwidthSelection".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAllowCustomizeBandwidth(parseOnOff(prop));
        }

        key = "AllowCustomizeAudio".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAllowCustomizeAudio(parseOnOff(prop));
        }

        key = "AllowCustomizeClientPrinterMapping".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAllowCustomizePrinterMapping(parseOnOff(prop));
        }

        String configName = "AllowCustomizeSpecialFolderRedirection".toUpperCase();
        prop = (String) settings.get(configName);
        if (prop != null) {
            cfg.setAllowCustomizeSpecialFolderRedirection(parseOnOff(prop, "AllowCustomizeSpecialFolderRedirection"));
        }

        String sfConfigName = "SpecialFolderRedirection".toUpperCase();
        prop = (String) settings.get(sfConfigName);
        if (prop != null) {
            cfg.setSpecialFolderRedirectionEnabled(parseOnOff(prop, "SpecialFolderRedirection"));
        }

        key = "AllowCustomizeVirtualCOMPortEmulation".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAllowCustomizeVirtualCOM(parseOnOff(prop));
        }

        key = "AllowCustomizeWinColor".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAllowCustomizeWinColor(parseOnOff(prop));
        }

        key = "AllowCustomizeWinSize".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAllowCustomizeWinSize(parseOnOff(prop));
        }

        key = "AllowCustomizeTransparentKeyPassthrough".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAllowCustomizeKeyPassthrough(parseOnOff(prop));
        }

        key = "TransparentKeyPassthrough".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setKeyPassthrough(parseKeyPassthrough(prop));
        }
    }

    /**
     * Fills the client deployment options. Besides plain flags, it sets the enabled clients, the
     * default client, the ICA and RDP web client descriptors, the Java and RADE client settings,
     * and per-platform install captions. The default client is added to the enabled set only after
     * both have been read.
     */
    public final static void buildClientDeploymentConfiguration(ClientDeploymentConfiguration cfg, Map settings)
        throws ConfigurationException {

        String key = "AutoDeployWebClient".toUpperCase();
        String prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAutoDeployWebClient(parseOnOff(prop));
        }

        key = "AutoDeployWebClientPackage".toUpperCase();
        prop = (String) settings.get(key);
        // An empty package name is ignored, so the configuration keeps its default package.
        if (prop != null && prop.length() != 0) {
            cfg.setAutoDeployWebClientPackage(prop);
        }

        key = "AutoFallbackToJavaClient".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAutoFallBackToJavaClient(parseOnOff(prop));
        }

        key = "EnableLegacyICAClientSupport".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setLegacyClientSupportEnabled(parseOnOff(prop));
        }

        key = "DefaultClient".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setShowDefaultClientCaptionOnly(parseOnOff(prop));
        }

        key = "AllowCustomizeClients".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAllowCustomizeClients(parseOnOff(prop));
        }

        key = "EnableWizardAutoMode".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setEnableClientWizardAuto(parseOnOff(prop));
        }

        key = "AllowCustomizeJavaClientPackages".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setAllowCustomizeJavaPackages(parseOnOff(prop));
        }

        key = "ShowClientInstallCaption".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            // The caption state goes through InstallCaptionState.fromString, and anything it does
            // not recognise fails.
            cfg.setShowInstallCaption(parseInstallCaptionState(prop));
        }

        key = "LaunchClients".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            // With LAUNCHCLIENTS only the listed types are added, and any unknown type fails.
            // Without it, local ICA, embedded ICA and Java are added, but not embedded RDP.
            String[] tokens = Strings.split(prop, ',');
            for (int i = 0; i < tokens.length; i++) {
                cfg.addEnabledClient(parseMPSClientType(tokens[i]));
            }
        } else {
            cfg.addEnabledClient(MPSClientType.LOCAL_ICA);
            cfg.addEnabledClient(MPSClientType.EMBEDDED_ICA);
            cfg.addEnabledClient(MPSClientType.JAVA);
        }

        key = "LaunchMethod".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setDefaultClient(parseMPSClientType(prop)) ;
        }
        // The default client is always added to the enabled set, whether it came from LAUNCHMETHOD
        // or was already on the configuration. A default left out of LAUNCHCLIENTS is therefore
        // still enabled.
        cfg.addEnabledClient(cfg.getDefaultClient());

        key = "OverrideClientInstallCaption".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            // The override caption is stored trimmed; an empty value is stored as empty text and
            // not skipped.
            cfg.setClientInstallOverrideText(prop.trim());
        }

        // An empty or absent ICACLIENTVERSION leaves the version null, so the default below, also
        // null, is passed on.
        String icaWebClientVersion = null;
        String key1 = "ICAClientVersion".toUpperCase();
        prop = (String) settings.get(key1);
        if (!Strings.isEmpty(prop)) {
            prop = prop.trim();
            icaWebClientVersion = prop;
        }

        String icaWebClientId = null;
        String key2 = "IcaWebClientClassID".toUpperCase();
        prop = (String) settings.get(key2);
        // The class ID is trimmed here, and the Strings.isEmpty test below swaps an empty one for
        // the default class ID.
        if (prop != null) {
            prop = prop.trim();
            icaWebClientId = prop;
        }

        // Set ICA Web Client settings based on the brandingType.
        String icaWebClientName = "XenAppWeb.msi";
        String icaWebClientVersionDefault = null;
        String icaWebClientIdDefault = "238f6f83-b8b4-11cf-8771-00a024541ee3";
        // When the branding is DESKTOPS, a different installer file name is used. An absent
        // branding key gives null here, which keeps the first name.
        final UserInterfaceBranding brandingType = findUserInterfaceBranding(settings);
        if (UserInterfaceBranding.DESKTOPS.equals(brandingType)) {
            icaWebClientName = "DesktopReceiver.msi";
            icaWebClientIdDefault = "238f6f83-b8b4-11cf-8771-00a024541ee3";
        }

        // A NumberFormatException from building the descriptor is reported with the configured
        // version, which is null when none was set.
        try {
            cfg.setICAWebClientConfig(new IcaWebClient(icaWebClientName,
                    Strings.isEmpty(icaWebClientVersion) ? icaWebClientVersionDefault : icaWebClientVersion,
                            Strings.isEmpty(icaWebClientId) ? icaWebClientIdDefault : icaWebClientId));
        } catch (NumberFormatException nfe) {
            throw new ConfigurationException(MSGKEY_INVALID_CLIENT_VERSION, icaWebClientVersion);
        }

        String rdpWebClientName = null;
        key = "RdpWebClient".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            rdpWebClientName = prop;
        }

        String rdpWebClientVersion = null;
        key = "RDPWebClientVersion".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            rdpWebClientVersion = prop;
        }

        String rdpWebClientId = null;
        key = "RdpWebClientClassID".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            rdpWebClientId = prop;
        }

        try {
            // All three RDP values must be non-empty to build a custom descriptor. If any one is
            // missing or blank, the built-in RDP_DEFAULT is used, so a partial RDP setting is
            // dropped rather than rejected.
            if ((rdpWebClientName == null) || (rdpWebClientName.length() == 0) ||
                (rdpWebClientVersion == null) || (rdpWebClientVersion.length() == 0) ||
                (rdpWebClientId == null) || (rdpWebClientId.length() == 0)) {
                cfg.setRDPWebClientConfig(WebClient.RDP_DEFAULT);
            } else {
                cfg.setRDPWebClientConfig(new WebClient(rdpWebClientName, rdpWebClientVersion, rdpWebClientId));
            }
        } catch (NumberFormatException nfe) {
            throw new ConfigurationException(MSGKEY_INVALID_CLIENT_VERSION, rdpWebClientVersion);
        }

        // Java client settings come from buildJavaClient, which has its own default package list.
        cfg.setJavaClientConfig(buildJavaClient(settings));

        // The class ID replaces the RadeClient default only when it is non-blank. The version is
        // set whenever the key exists, even as an empty string.
        RadeClient rade = new RadeClient();
        key = "RADEClientClassID".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            if( prop.length() != 0 ) {
                rade.setClassId(prop);
            }
        }
        key = "RADEClientVersion".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            rade.setVersion(prop.trim());
        }
        cfg.setRADEClientConfig(rade);

        // Each platform key holds a comma list of captions or the word DEFAULT. An absent key or
        // DEFAULT adds no captions for that platform.
        key = "Win32Client".toUpperCase();
        addInstallCaptions(cfg, (String) settings.get(key), ClientPlatform.WIN32);

        key = "SolarisUnixClient".toUpperCase();
        addInstallCaptions(cfg, (String) settings.get(key), ClientPlatform.SOLARIS);

        key = "LinuxClient".toUpperCase();
        addInstallCaptions(cfg, (String) settings.get(key), ClientPlatform.LINUX);

        key = "Tru64Client".toUpperCase();
        addInstallCaptions(cfg, (String) settings.get(key), ClientPlatform.TRU64);

        key = "ScoUnixClient".toUpperCase();
        addInstallCaptions(cfg, (String) settings.get(key), ClientPlatform.SCO_UNIX);

        key = "IbmAixClient".toUpperCase();
        addInstallCaptions(cfg, (String) settings.get(key), ClientPlatform.IBM_AIX);

        key = "HpUxUnixClient".toUpperCase();
        addInstallCaptions(cfg, (String) settings.get(key), ClientPlatform.HP_UX);

        key = "SgiUnixClient".toUpperCase();
        addInstallCaptions(cfg, (String) settings.get(key), ClientPlatform.SGI_UNIX);

        key = "MacClient".toUpperCase();
        addInstallCaptions(cfg, (String) settings.get(key), ClientPlatform.MAC);
    }

    /**
     * Reads header, navigation and content styling. Each image and page URL is trimmed and checked
     * with HttpURLChecker.isWellFormed, unlike the absolute check used for self-service and ticket
     * authority URLs. A bad URL fails with its value. Colour values are only trimmed, never
     * checked.
     */
    public final static void buildBrandingConfiguration(BrandingConfiguration cfg, Map settings)
        throws ConfigurationException {
        String key = "DisplayHeader".toUpperCase();
        String prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setDisplayHeader(parseOnOff(prop, "DisplayHeader"));
        }
        key = "HeadingHomePage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            if (!HttpURLChecker.isWellFormed(prop)) {
                throw new ConfigurationException(MSGKEY_INVALID_HEADING_HOMEPAGE_URL, prop);
            }
            cfg.setHeadingHomePageURL(prop);
        }
        key = "HeadingImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            if (!HttpURLChecker.isWellFormed(prop)) {
                throw new ConfigurationException(MSGKEY_INVALID_HEADING_IMAGE_URL, prop);
            }
            cfg.setHeadingImageURL(prop);
        }
        // The compact header image shares the heading image message key, so both report the same
        // message kind on a bad URL.
        key = "CompactHeaderImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            if (!HttpURLChecker.isWellFormed(prop)) {
                throw new ConfigurationException(MSGKEY_INVALID_HEADING_IMAGE_URL, prop);
            }
            cfg.setCompactHeaderImageURL(prop);
        }
        key = "BrandingColor".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setBrandingColor(prop.trim());
        }
        key = "DisplayBrandingImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setDisplayBrandingImage(parseOnOff(prop));
        }
        key = "BrandingImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            if (!HttpURLChecker.isWellFormed(prop)) {
                throw new ConfigurationException(MSGKEY_INVALID_BRANDING_IMAGE_URL, prop);
            }
            cfg.setBrandingImageURL(prop);
        }
        key = "NavCurrentLinkFontColor".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setNavCurrentLinkFontColor(prop.trim());
        }
        key = "NavCurrentLinkBgColor".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setNavCurrentLinkBgColor(prop.trim());
        }
        key = "DisplayNavCurrentLinkBgImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setDisplayNavCurrentLinkBgImage(parseOnOff(prop, "DisplayNavCurrentLinkBgImage"));
        }
        key = "NavCurrentLinkBgImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            if (!HttpURLChecker.isWellFormed(prop)) {
                throw new ConfigurationException(MSGKEY_INVALID_NAV_CURRENT_LINK_BG_IMAGE_URL, prop);
            }
            cfg.setNavCurrentLinkBgImage(prop.trim());
        }
        key = "NavLinkFontColor".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setNavLinkFontColor(prop.trim());
        }
        key = "NavLinkBgColor".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setNavLinkBgColor(prop.trim());
        }
        key = "DisplayNavLinkBgImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setDisplayNavLinkBgImage(parseOnOff(prop));
        }
        key = "NavLinkBgImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            if (!HttpURLChecker.isWellFormed(prop)) {
                throw new ConfigurationException(MSGKEY_INVALID_NAV_LINK_BG_IMAGE_URL, prop);
            }
            cfg.setNavLinkBgImage(prop.trim());
        }
        key = "DisplayContentBgImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setDisplayContentBgImage(parseOnOff(prop, "DisplayContentBgImage"));
        }
        key = "ContentFontColor".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setContentFontColor(prop.trim());
        }
        key = "ContentBgImage".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            prop = prop.trim();
            if (!HttpURLChecker.isWellFormed(prop)) {
                throw new ConfigurationException(MSGKEY_INVALID_CONTENT_BG_IMAGE_URL, prop);
            }
            cfg.setContentBgImage(prop.trim());
        }
        key = "ContentBgColor".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            cfg.setContentBgColor(prop.trim());
        }
    }

    /**
     * Reads the default custom text locale, then for each text prefix every key of the form
     * PREFIX_locale. Prefixes are upper-cased to match the key convention, so WELCOMEMESSAGE_DE
     * sets the welcome message for the locale Locales.fromString makes of DE.
     */
    public final static void buildLocalisedTextConfiguration(LocalisedTextConfiguration cfg, Map settings)
        throws ConfigurationException {
        // parse the default locale for custom texts
        String defaultLocale = (String) settings.get("DefaultCustomTextLocale".toUpperCase());
        if (defaultLocale != null) {
            cfg.setDefaultCustomTextLocale(Locales.fromString(defaultLocale.trim()));
        }

        final String applicationPrefix = "AppNavLinkTitle_";
        final String messagesPrefix = "MessagesNavLinkTitle_";

        setLocalisedTexts(settings, applicationPrefix.toUpperCase(), cfg);
        setLocalisedTexts(settings, messagesPrefix.toUpperCase(), cfg);

        setLocalisedTexts(settings, "WelcomeMessage_".toUpperCase(), cfg);
        setLocalisedTexts(settings, "FooterText_".toUpperCase(), cfg);
        setLocalisedTexts(settings, "LoginTitle_".toUpperCase(), cfg);
        setLocalisedTexts(settings, "LoginSysMessage_".toUpperCase(), cfg);
        setLocalisedTexts(settings, "AppSysMessage_".toUpperCase(), cfg);
        setLocalisedTexts(settings, "AppWelcomeMessage_".toUpperCase(), cfg);
        setLocalisedTexts(settings, "MessagesWelcomeMessage_".toUpperCase(), cfg);

        setLocalisedTexts(settings, "PreLoginMessageButton_".toUpperCase(), cfg);
        setLocalisedTexts(settings, "PreLoginMessageText_".toUpperCase(), cfg);
        setLocalisedTexts(settings, "PreLoginMessageTitle_".toUpperCase(), cfg);
    }

    // sets the localised texts for all settings keys that start with the given prefix;
    // the rest of the key names the locale
    private static void setLocalisedTexts(Map settings, String keyPrefix, LocalisedTextConfiguration cfg) {
        String key;
        int prefixLength = keyPrefix.length();
        // Scans every key in the map once per prefix. Matching is case-sensitive against the
        // upper-case prefix. No prefix used by buildLocalisedTextConfiguration is the start of
        // another, so each key is handled under one prefix at most.
        for (Iterator iterator = settings.keySet().iterator(); iterator.hasNext();) {
            key = (String)iterator.next();
            if (key.startsWith(keyPrefix))
                setLocalizedMessage(Locales.fromString(key.substring(prefixLength)),
                        (String)settings.get(key), keyPrefix, cfg);
        }
    }

    /**
     * Trims the text and stores it through the setter chosen by comparing the prefix with each
     * known upper-case prefix. A prefix matching none of them stores nothing.
     */
    private static void setLocalizedMessage(Locale locale, String message, String prefix, LocalisedTextConfiguration cfg) {
        message = message.trim();
        if (prefix.equals("AppNavLinkTitle_".toUpperCase())) {
            cfg.setLocalizedAppNavLinkTitle(locale, message);
        } else if (prefix.equals("MessagesNavLinkTitle_".toUpperCase())) {
            cfg.setLocalizedMessagesNavLinkTitle(locale, message);
        } else if (prefix.equals("WelcomeMessage_".toUpperCase())) {
            cfg.setLocalizedWelcomeMessage(locale, message);
        } else if (prefix.equals("FooterText_".toUpperCase())) {
            cfg.setLocalizedFooterMessage(locale, message);
        } else if (prefix.equals("LoginTitle_".toUpperCase())) {
            cfg.setLocalizedLoginTitle(locale, message);
        } else if (prefix.equals("LoginSysMessage_".toUpperCase())) {
            cfg.setLocalizedLoginSysMessage(locale, message);
        } else if (prefix.equals("AppSysMessage_".toUpperCase())) {
            cfg.setLocalizedAppSysMessage(locale, message);
        } else if (prefix.equals("AppWelcomeMessage_".toUpperCase())) {
            cfg.setLocalizedAppWelcomeMessage(locale, message);
        } else if (prefix.equals("MessagesWelcomeMessage_".toUpperCase())) {
            cfg.setLocalizedMessagesWelcomeMessage(locale, message);
        } else if (prefix.equals("PreLoginMessageButton_".toUpperCase())) {
            cfg.setLocalizedPreLoginMessageButton(locale, message);
        } else if (prefix.equals("PreLoginMessageText_".toUpperCase())) {
            cfg.setLocalizedPreLoginMessageText(locale, message);
        } else if (prefix.equals("PreLoginMessageTitle_".toUpperCase())) {
            cfg.setLocalizedPreLoginMessageTitle(locale, message);
        }
    }

    /**
     * Builds the shared layout settings first, then the web interface view options. The default
     * view checks must run after the enabled style lists are filled, because they require the
     * default to be one of the enabled styles.
     */
    public final static void buildWIUIConfiguration(WIUIConfiguration cfg, Map config)
        throws ConfigurationException {

        buildUIConfiguration(cfg, config);

        String key = "ShowSearch".toUpperCase();
        String prop = (String) config.get(key);
        if (prop != null) {
            // These display flags use the two-argument parseOnOff, so an error names the setting
            // that held the bad value.
            cfg.setShowSearch(parseOnOff(prop, "ShowSearch"));
        }

        String configName = "AllowCustomizeShowSearch".toUpperCase();
        prop = (String) config.get(configName);
        if (prop != null) {
            cfg.setAllowCustomizeShowSearch(parseOnOff(prop, "AllowCustomizeShowSearch"));
        }

        key = "ShowHints".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            cfg.setShowHints(parseOnOff(prop, "ShowHints"));
        }

        configName = "AllowCustomizeShowHints".toUpperCase();
        prop = (String) config.get(configName);
        if (prop != null) {
            cfg.setAllowCustomizeShowHints(parseOnOff(prop, "AllowCustomizeShowHints"));
        }

        key = "PersistFolderLocation".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            cfg.setPersistFolderLocation(parseOnOff(prop, "PersistFolderLocation"));
        }

        configName = "AllowCustomizePersistFolderLocation".toUpperCase();
        prop = (String) config.get(configName);
        if (prop != null) {
            cfg.setAllowCustomizePersistFolderLocation(parseOnOff(prop, "AllowCustomizePersistFolderLocation"));
        }

        key = "ShowRefresh".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            cfg.setShowRefresh(parseOnOff(prop, "ShowRefresh"));
        }

        key = "UserInterfaceMode".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            cfg.setSiteLayoutMode(parseLayoutMode(prop));
        }

        // Without VIEWSTYLES all five list styles are enabled. With it, only the listed ones are
        // added, in the order given.
        key = "ViewStyles".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            populateViewStyles(cfg, prop);
        } else {
            cfg.addViewStyle(ApplicationView.ICONS);
            cfg.addViewStyle(ApplicationView.DETAILS);
            cfg.addViewStyle(ApplicationView.LIST);
            cfg.addViewStyle(ApplicationView.TREE);
            cfg.addViewStyle(ApplicationView.GROUPS);
        }

        key = "CompactViewStyles".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            // Without COMPACTVIEWSTYLES only icons and list are enabled for the compact layout.
            populateCompactViewStyles(cfg, prop);
        } else {
            cfg.addCompactViewStyle(CompactApplicationView.ICONS);
            cfg.addCompactViewStyle(CompactApplicationView.LIST);
        }

        key = "DefaultViewStyle".toUpperCase();
        prop = (String) config.get(key);
        // Called even when the key is absent, so the configuration's current default is still
        // checked against the enabled styles.
        populateDefaultViewStyle(cfg, prop);

        key = "DefaultCompactViewStyle".toUpperCase();
        prop = (String) config.get(key);
        populateDefaultCompactViewStyle(cfg, prop);

        // Branding is set only when configured; a present but blank value fails inside
        // parseUserInterfaceBranding.
        final UserInterfaceBranding uiBranding = findUserInterfaceBranding(config);
        if (uiBranding != null) {
            cfg.setUIBranding(uiBranding);
        }
    }

    /**
     * Returns null when USERINTERFACEBRANDING is absent; otherwise parses it, failing on blank or
     * unknown text. The client deployment step calls it too, to pick the web client installer
     * name.
     */
    private static UserInterfaceBranding findUserInterfaceBranding(Map config) throws ConfigurationException {
        UserInterfaceBranding brandingType = null;

        final String key = "UserInterfaceBranding".toUpperCase();
        final String prop = (String) config.get(key);
        if (prop != null) {
            brandingType = parseUserInterfaceBranding(prop);
        }

        return brandingType;
    }

    /**
     * Each token must pass isValidViewStyle before fromString is used, so one unknown style fails
     * the whole list. Tokens are passed untrimmed to both checks.
     */
    private static void populateViewStyles(WIUIConfiguration cfg, String prop)
            throws ConfigurationException {
        String[] tokens = Strings.split(prop, ',');
        for (int i = 0; i < tokens.length; i++) {
            if (!ApplicationView.isValidViewStyle(tokens[i])) {
                throw new ConfigurationException(MSGKEY_INVALID_VIEW_STYLE);
            }
            final ApplicationView viewStyle = ApplicationView.fromString(tokens[i]);
            cfg.addViewStyle(viewStyle);
        }
    }

    /**
     * Example: VIEWSTYLES=Icons,List with DEFAULTVIEWSTYLE=Details fails, because Details is a
     * valid style but not enabled. Without the key, the existing default must still be enabled, so
     * narrowing VIEWSTYLES can fail even when no default is given.
     */
    private static void populateDefaultViewStyle(WIUIConfiguration cfg, String prop)
            throws ConfigurationException {
        // Set the default view, making sure it is valid and enabled.
        if (prop != null) {
            if (!ApplicationView.isValidViewStyle(prop) || !cfg.isEnabledViewStyle(ApplicationView.fromString(prop))) {
                throw new ConfigurationException(MSGKEY_INVALID_DEFAULT_VIEW_STYLE);
            }
            else {
                final ApplicationView viewStyle = ApplicationView.fromString(prop);
                cfg.setDefaultViewStyle(viewStyle);
            }
        } else if (!cfg.isEnabledViewStyle(cfg.getDefaultViewStyle())) {
            throw new ConfigurationException(MSGKEY_INVALID_DEFAULT_VIEW_STYLE);
        }
    }

    /**
     * Same rule as populateViewStyles, applied to the compact layout's styles.
     */
    private static void populateCompactViewStyles(WIUIConfiguration cfg, String prop)
            throws ConfigurationException {
        String[] tokens = Strings.split(prop, ',');
        for (int i = 0; i < tokens.length; i++) {
            if (!CompactApplicationView.isValidViewStyle(tokens[i])) {
                throw new ConfigurationException(MSGKEY_INVALID_VIEW_STYLE);
            }
            final CompactApplicationView viewStyle = CompactApplicationView.fromString(tokens[i]);
            cfg.addCompactViewStyle(viewStyle);
        }
    }

    /**
     * Same rule as populateDefaultViewStyle, checked against the compact styles. Both kinds of
     * failure use InvalidDefaultViewStyle.
     */
    private static void populateDefaultCompactViewStyle(WIUIConfiguration cfg, String prop)
            throws ConfigurationException {
        // Set the default compact view, making sure it is valid and enabled.
        if (prop != null) {
            if (!CompactApplicationView.isValidViewStyle(prop) || !cfg.isEnabledCompactViewStyle(CompactApplicationView.fromString(prop))) {
                throw new ConfigurationException(MSGKEY_INVALID_DEFAULT_VIEW_STYLE);
            }
            else {
                final CompactApplicationView viewStyle = CompactApplicationView.fromString(prop);
                cfg.setDefaultCompactViewStyle(viewStyle);
            }
        } else if (!cfg.isEnabledCompactViewStyle(cfg.getDefaultCompactViewStyle())) {
            throw new ConfigurationException(MSGKEY_INVALID_DEFAULT_VIEW_STYLE);
        }
    }

    /**
     * Layout settings shared by UI configurations; buildWIUIConfiguration calls this first. The
     * error callback URL is trimmed and must be well formed before it is stored.
     */
    public final static void buildUIConfiguration(UIConfiguration cfg, Map config)
            throws ConfigurationException {

        String key = "AllowCustomizeLayout".toUpperCase();
        String prop = (String) config.get(key);
        if (prop != null) {
            cfg.setAllowCustomizeLayout(parseOnOff(prop));
        }

        key = "ErrorCallbackURL".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            prop = prop.trim();
            if (!HttpURLChecker.isWellFormed(prop)) {
                throw new ConfigurationException(MSGKEY_INVALID_ERROR_CALLBACK_URL, prop);
            }
            cfg.setErrorCallbackURL(prop);
        }

        key = "UserInterfaceLayout".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            cfg.setSiteLayout(parseLayoutType(prop));
        }
    }

    /**
     * Sets the PNA change-password method only when the key exists; parsing is delegated to
     * PNAChangePasswordMethod.fromString.
     */
    private static void buildPNAChangePasswordMethodConfiguration(PNAConfiguration conf, Map settings)
        throws ConfigurationException {
        final String key = "PNAChangePasswordMethod".toUpperCase();
        final String prop = (String) settings.get(key);
        if (prop != null) {
            conf.setChangePasswordMethod(parsePNAChangePasswordMethod(prop));
        }
    }

    /**
     * Builds each method listed in WIAUTHENTICATIONMETHODS, defaulting to Explicit, then the auth
     * point. Settings shared by all methods are read once first: the two-factor method, Kerberos
     * passthrough, domain restriction, credential format, login domains and UPN suffixes. The auth
     * point comes last because the web interface auth point takes the set of enabled methods.
     */
    public final static void buildAuthenticationConfiguration(AuthenticationConfiguration conf, Map settings)
            throws ConfigurationException {
        // build the two-factor auth method, if any
        TwoFactorAuthMethod twoFactor = buildTwoFactor(settings);

        // determine whether the incoming Kerberos ticket should be sent to MPS
        boolean enableKerberosToMPS = false;
        String key = "EnableKerberosToMPS".toUpperCase();
        String prop = (String) settings.get(key);
        if (prop != null) {
            enableKerberosToMPS = parseOnOff(prop);
        }

        // determine whether the valid login domains are restricted
        boolean restrictDomains = false;
        String restrictKey = "RestrictDomains".toUpperCase();
        prop = (String) settings.get(restrictKey);
        if (prop != null) {
            restrictDomains = parseOnOff(prop);
        }

        CredentialFormat allowedFormat = CredentialFormat.ALL;
        key = "CredentialFormat".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            allowedFormat = parseCredentialFormat(prop);
        }

        // build the set of valid domain names
        List domains = parseStringList((String) settings.get("LoginDomains".toUpperCase()));
        List upnSuffixes = parseStringList((String) settings.get("UPNSuffixes".toUpperCase()));

        // Auto login and its customisation both default to true and are always written, unlike
        // most settings, which are written only when present.
        boolean autoLoginDefault = true;
        key = "AutoLoginDefault".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            autoLoginDefault = parseOnOff(prop);
        }
        conf.setAutoLoginDefault(autoLoginDefault);

        boolean allowCustomizeAutoLogin = true;
        key = "AllowCustomizeAutoLogin".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            allowCustomizeAutoLogin = parseOnOff(prop);
        }
        conf.setAllowCustomizeAutoLogin(allowCustomizeAutoLogin);

        String configName = "HideAccountLockedDisabledErrors".toUpperCase();
        prop = (String) settings.get(configName);
        if (prop != null) {
            conf.setHideAccountLockedDisabledErrors(parseOnOff(prop, "HideAccountLockedDisabledErrors"));
        }

        // build each authentication method.
        String[] methods = validateAuthMethods(settings);
        for (int i = 0; i < methods.length; i++) {
            // for each authentication method then create the underlying handler
            String name = null;
            AuthMethod method = null;

            // Method names are matched after upper-casing and trimming. The name passed to
            // addMethod is a fixed spelling, not the configured text.
            String authMethod = methods[i].toUpperCase().trim();
            if ("EXPLICIT".equals(authMethod)) {
                name = "Explicit";
                ExplicitAuth explicit = buildExplicitAuth(settings);
                explicit.setTwoFactorAuth(twoFactor);
                // When the two-factor method uses password integration, the explicit method must
                // be of the default login type: NDS login fails, and an ALWAYS password change
                // policy is narrowed to EXPIRED_ONLY. The cast holds because buildExplicitAuth
                // returns only the NDS or the default kind.
                if (twoFactor instanceof SecurIDAuth) {
                    SecurIDAuth securid = (SecurIDAuth) twoFactor;
                    if (securid.getUsePasswordIntegration()) {
                        // NDS login cannot be combined with SecurID password integration.
                        if (explicit instanceof ExplicitNDSAuth) {
                            throw new ConfigurationException(MSGKEY_INVALID_PASSWORD_INTEGRATION);
                        }
                        ExplicitUDPAuth udp = (ExplicitUDPAuth) explicit;
                        // restrict password change to expired passwords only
                        if (AllowChangePassword.ALWAYS.equals(udp.getPasswordChangePolicy())) {
                            udp.setPasswordChangePolicy(AllowChangePassword.EXPIRED_ONLY);
                        }
                    }
                }
                method = explicit;

            } else if ("ANONYMOUS".equals(authMethod)) {
                name = "Anonymous";
                method = new AnonymousAuth();
                // Anonymous access always authenticates to the servers as anonymous; the shared
                // two-factor method is still attached.
                method.setAuthToMPS(MPSAuthType.ANONYMOUS);
                method.setTwoFactorAuth(twoFactor);

            } else if ("CERTIFICATESINGLESIGNON".equals(authMethod)) {
                name = "CertificateSingleSignOn";
                // Certificate single sign-on is built as an IntegratedAuth that passes the smart
                // card through to the servers. It differs from SingleSignOn only in its registered
                // name and MPS auth type.
                method = new IntegratedAuth();    // CertificateSingleSignOn is supported as an IntegratedAuth variant
                method.setAuthToMPS(MPSAuthType.SMARTCARD_PASSTHROUGH);
                method.setTwoFactorAuth(twoFactor);

            } else if ("CERTIFICATE".equals(authMethod)) {
                name = "Certificate";
                method = new SmartCardAuth();
                method.setAuthToMPS(MPSAuthType.SMARTCARD);
                method.setTwoFactorAuth(twoFactor);

            } else if ("SINGLESIGNON".equals(authMethod)) {
                name = "SingleSignOn";
                method = new IntegratedAuth();
                // Single sign-on passes a Kerberos ticket on only when ENABLEKERBEROSTOMPS is On;
                // otherwise plain passthrough is used.
                if (enableKerberosToMPS) {
                    method.setAuthToMPS(MPSAuthType.KERBEROS_PASSTHROUGH);
                } else {
                    method.setAuthToMPS(MPSAuthType.PASSTHROUGH);
                }
                method.setTwoFactorAuth(twoFactor);

            } else {
                // An unknown method name stops the whole build, reporting the name as written.
                throw new ConfigurationException(MSGKEY_UNRECOGNIZED_AUTH_METHOD, methods[i]);
            }

            // update the auth method config and add to the set of supported methods
            if (!(method instanceof ExplicitNDSAuth) && !(method instanceof AnonymousAuth)) {
                method.setDomainsRestricted(restrictDomains);
                method.setDomains(domains);
                method.setUPNSuffixes(upnSuffixes);
                method.setCredentialFormat(allowedFormat);
            }

            // With RESTRICTDOMAINS On, the domain selections are narrowed to those isValidDomain
            // accepts, keeping their order. For example, DOMAINSELECTION=a,b,c keeps only the
            // entries that pass the check against the domains set just above.
            if (restrictDomains && method instanceof ExplicitUDPAuth) {
                // keep only the domain selections that are valid domains
                ExplicitUDPAuth udpAuth = (ExplicitUDPAuth) method;
                List domainList = new ArrayList();
                String[] names = udpAuth.getDomainSelectionArray();
                for (int j = 0; j < names.length; j++) {
                    String dom = names[j];
                    if (udpAuth.isValidDomain(dom)) {
                        domainList.add(dom);
                    }
                }
                // update the selection array, so it includes only valid domains
                udpAuth.setDomainSelection(domainList);
            }
            // Methods are registered under their fixed names in the order they are listed.
            conf.addMethod(name, method);
        }

        // build the auth point settings for federated authentication, if any
        AuthPoint authPoint = buildAuthPoint(conf, settings);
        conf.setAuthPoint(authPoint);
    }

    /**
     * Picks the auth point type from AUTHENTICATIONPOINT; absent or empty means the web interface
     * itself. The prompt and logoff flags are parsed before the type is known, so a bad value
     * fails even when the chosen auth point does not use it. A type matching none of the five
     * branches fails with InvalidAccessPoint.
     */
    private static AuthPoint buildAuthPoint(final AuthenticationConfiguration conf, final Map settings) throws ConfigurationException {
        String forcePrompt = getString(settings, "AGEPromptPassword");
        boolean forcePromptPassword;
        if (forcePrompt != null) {
            forcePromptPassword = parseOnOff(forcePrompt, "AGEPromptPassword");
        } else {
            forcePromptPassword = false;
        }

        String webServiceUrl = getString(settings, "AGEWebServiceUrl");

        String logoffFedStr = getString(settings, "LogoffFederationService");
        boolean logoffFederation;
        if (logoffFedStr != null) {
            logoffFederation = parseOnOff(logoffFedStr, "LogoffFederationService");
        } else {
            logoffFederation = false;
        }

        final String authPointUrl = getString(settings, "AuthenticationPoint");
        final AuthPointType type = (authPointUrl == null || authPointUrl.length() == 0)
            ? AuthPointType.WEB_INTERFACE : AuthPointType.fromString(authPointUrl);

        if (type == AuthPointType.WEB_INTERFACE) {
            // The web interface auth point gets a new HashSet of the enabled methods, so this must
            // run after every method has been added.
            return new WIAuthPoint(new HashSet(conf.getEnabledMethods().values()));
        } else if (type == AuthPointType.ACCESS_GATEWAY) {
            // AGEAUTHENTICATIONMETHOD and AGEWEBSERVICEURL are used only for the access gateway
            // type; other types ignore them.
            return new AGAuthPoint(forcePromptPassword, webServiceUrl,
                AGAuthenticationMethod.fromString(getString(settings, "AGEAuthenticationMethod")));
        } else if (type == AuthPointType.ADFS) {
            return new ADFSAuthPoint(logoffFederation);
        } else if (type == AuthPointType.THIRD_PARTY) {
            return new ThirdPartyAuthPoint();
        } else if (type == AuthPointType.WEB_SERVER) {
            return new WebServerAuthPoint();
        }
        throw new ConfigurationException("InvalidAccessPoint");
    }

    /**
     * Upper-cases the key so it matches the map's key convention.
     */
    private static String getString(final Map settings, final String key) {
        return (String) settings.get(key.toUpperCase());
    }

    /**
     * An absent or empty WIAUTHENTICATIONMETHODS means Explicit only. Otherwise the list is split
     * on commas, and each name is checked by the caller.
     */
    private static String[] validateAuthMethods(Map settings) throws ConfigurationException {
        String methods = (String) settings.get("WIAuthenticationMethods".toUpperCase());
        if (methods == null || methods.length() == 0) {
            methods = "EXPLICIT";
        }
        return (Strings.split(methods, ','));
    }

    /**
     * Case-insensitive after trimming; a null value is reported with the text <null> instead of
     * the value.
     */
    public final static CredentialFormat parseCredentialFormat(String value) throws ConfigurationException {
        if (value == null) {
            throw new ConfigurationException(MSGKEY_INVALID_CREDENTIAL_FORMAT_VALUE, "<null>");
        }
        String normalizedValue = value.toUpperCase().trim();
        if (normalizedValue.equals("All".toUpperCase())) {
            return CredentialFormat.ALL;
        } else if (normalizedValue.equals("UPN".toUpperCase())) {
            return CredentialFormat.UPN;
        } else if (normalizedValue.equals("DomainUsername".toUpperCase())) {
            return CredentialFormat.DOMAIN_USERNAME;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_CREDENTIAL_FORMAT_VALUE, value);
        }
    }

    /**
     * On/Off flags and reconnect options for workspace control; each absent key leaves the current
     * value.
     */
    public final static void buildWorkspaceControlConfiguration(WorkspaceControlConfiguration conf, Map settings)
            throws ConfigurationException {

        // initialise workspace control items
        String key = "EnableWorkspaceControl".toUpperCase();
        String prop = (String) settings.get(key);
        if (prop != null) {
            conf.setEnabled(parseOnOff(prop));
        }

        key = "EnableLogoffApplications".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            conf.setLogOffAppsEnabled(parseOnOff(prop));
        }

        key = "AllowCustomizeLogoff".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            conf.setAllowCustomizeLogOff(parseOnOff(prop));
        }

        key = "AllowCustomizeReconnectAtLogin".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            conf.setAllowCustomizeReconnectAtLogin(parseOnOff(prop));
        }

        key = "AllowCustomizeReconnectButton".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            conf.setAllowCustomizeReconnectButton(parseOnOff(prop));
        }

        key = "ReconnectAtLogin".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            conf.setReconnectAtLogin(parseReconnectOption(prop));
        }

        key = "ReconnectButton".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            conf.setReconnectButton(parseReconnectOption(prop));
        }
    }

    /**
     * NumberFormatException extends IllegalArgumentException, so it must be caught first. A
     * non-number reports the format key, while an IllegalArgumentException thrown by the setter
     * reports the range key.
     */
    public final static void buildDiagnosticLoggerConfiguration(DiagnosticLoggerConfiguration clientCfg, Map config)
            throws ConfigurationException {
        String key = "DuplicateLogInterval".toUpperCase();
        String prop = (String) config.get(key);
        if (prop != null) {
            try {
                int interval = Integer.parseInt(prop.trim());
                clientCfg.setDuplicateLogInterval(interval);
            } catch (NumberFormatException nfe) {
                throw new ConfigurationException(MSGKEY_INVALID_LOG_INTERVAL_FORMAT);
            } catch (IllegalArgumentException iae) {
                throw new ConfigurationException(MSGKEY_INVALID_LOG_INTERVAL);
            }
        }
        key = "DuplicateLogLimit".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            try {
                int limit = Integer.parseInt(prop.trim());
                clientCfg.setDuplicateLogLimit(limit);
            } catch (NumberFormatException nfe) {
                throw new ConfigurationException(MSGKEY_INVALID_LOG_LIMIT_FORMAT);
            } catch (IllegalArgumentException iae) {
                throw new ConfigurationException(MSGKEY_INVALID_LOG_LIMIT);
            }
        }
    }

    /**
     * A service URL is required, and must be absolute and well formed, only when account unlock or
     * password reset is On. With both Off, the URL is still stored as given, or null when absent.
     */
    public final static void buildAccountSelfServiceConfiguration(AccountSelfServiceConfiguration cfg, Map settings)
        throws ConfigurationException {

        String key = "AccountSelfServiceUrl".toUpperCase();
        String accountSelfServiceUrl = (String)settings.get(key);

        key = "AllowUserAccountUnlock".toUpperCase();
        String strAllowAccountUnlock = (String)settings.get(key);

        key = "AllowUserPasswordReset".toUpperCase();
        String strAllowPasswordReset = (String)settings.get(key);

        boolean allowAccountUnlock = false;
        boolean allowPasswordReset = false;

        if (strAllowAccountUnlock != null) {
            allowAccountUnlock = parseOnOff(strAllowAccountUnlock);
        }

        if (strAllowPasswordReset != null) {
            allowPasswordReset = parseOnOff(strAllowPasswordReset);
        }

        if (allowAccountUnlock || allowPasswordReset) {
            //
            // An url must be supplied if at least one functionality is to be enabled.
            //
            if (accountSelfServiceUrl == null) {
                throw new ConfigurationException(MSGKEY_NO_SELF_SERVICE_URL);
            }
            if (!HttpURLChecker.isWellFormedAbsolute(accountSelfServiceUrl)) {
                throw new ConfigurationException(MSGKEY_INVALID_SELF_SERVICE_URL, accountSelfServiceUrl);
            }
        }

        cfg.setAllowAccountUnlock(allowAccountUnlock);
        cfg.setAllowPasswordReset(allowPasswordReset);
        cfg.setServiceBaseURL(accountSelfServiceUrl);
    }

    /**
     * Reads web interface flags and the session timeout. WEBSESSIONTIMEOUT is parsed without
     * trimming, and any exception becomes InvalidWebSessionTimeout, so " 20" fails.
     */
    public final static void buildWISettings(WIConfiguration conf, Map settings)
            throws ConfigurationException {

        String key = "AllowCustomizeSettings".toUpperCase();
        String prop = (String) settings.get(key);
        if (prop != null) {
            conf.setAllowCustomizeSettings(parseOnOff(prop));
        }

        key = "KioskMode".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            conf.setKioskMode(parseOnOff(prop));
        }

        key = "EnablePassthroughURLs".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            conf.setEnablePassthroughURLs(parseOnOff(prop));
        }

        key = "WebSessionTimeout".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            try{
                conf.setWebSessionTimeout(Integer.parseInt(prop));
            } catch(Exception exc) {
                throw new ConfigurationException(MSGKEY_INVALID_WEB_SESSION_TIMEOUT, prop);
            }
        }

        key = "AutoLaunchDesktop".toUpperCase();
        prop = (String) settings.get(key);
        if (prop != null) {
            conf.setAutoLaunchDesktop(parseOnOff(prop, "AutoLaunchDesktop"));
        }
    }

    /**
     * Builds a gateway route from CSG_SERVER, an optional CSG_SERVERPORT and the ticket authority
     * URLs. The type string picks the internal route: SGALTERNATE uses the alternate address,
     * SGTRANSLATED parses INTERNALSERVERADDRESSMAP, and any other value starting with SG leaves it
     * unset.
     */
    public final static SGConnectionRoute buildSGRoute(Map config, String type)
            throws ConfigurationException {
        String key = "CSG_Server".toUpperCase();
        String server = (String) config.get(key);

        key = "CSG_ServerPort".toUpperCase();
        String serverPortString = (String) config.get(key);

        if (server == null) {
            throw new ConfigurationException(MSGKEY_NO_SG_SERVER_AND_PORT);
        }

        // The -1 only gives the variable a value; the port is applied to the route only when the
        // key exists.
        int serverPort = -1;
        try {
            if (serverPortString != null) {
                serverPort = Integer.parseInt(serverPortString.trim());
            }
        } catch (NumberFormatException nfe) {
            throw new ConfigurationException(MSGKEY_INVALID_SG_PORT);
        }

        // The server name is trimmed. Without a port key the route keeps its own default port.
        SGConnectionRoute route = new SGConnectionRoute(server.trim());
        if (serverPortString != null) {
            route.setGatewayPort(serverPort);
        }
        key = "CSG_EnableSessionReliability".toUpperCase();
        String reliabilityString = (String) config.get(key);
        if (reliabilityString != null) {
            route.setUseSessionReliability(parseOnOff(reliabilityString));
        }

        STAGroup sta = new STAGroup();
        // Reads CSG_STA_URL1 to CSG_STA_URL256 until the first missing number. The first one is
        // required, and each URL must be absolute and well formed, checked after trimming.
        for (int i = 1; i <= 256; i++) {
            key = "CSG_STA_URL".toUpperCase() + i;
            String staURL = (String) config.get(key);
            if (staURL != null) {
                staURL = staURL.trim();
                if (HttpURLChecker.isWellFormedAbsolute(staURL)) {
                    sta.addSTAURL(staURL);
                } else {
                    throw new ConfigurationException(MSGKEY_INVALID_STA_URL, staURL);
                }
            } else if (i == 1) {
                throw new ConfigurationException(MSGKEY_NO_STA_URL);
            } else {
                break;
            }
        }

        key = "EnableSTALoadBalancing".toUpperCase();
        String staLBString = (String) config.get(key);
        if (staLBString != null) {
            sta.setUseLoadBalancing(parseOnOff(staLBString));
        }

        key = "BypassFailedSTADuration".toUpperCase();
        String bypassString = (String) config.get(key);
        if (bypassString != null) {
            try {
                // The value is parsed as a long and multiplied by 60, so 3 is stored as 180.
                long bypass = Long.parseLong(bypassString.trim());
                long duration = bypass * 60L;
                sta.setBypassDuration(duration);
            } catch (NumberFormatException nfe) {
                throw new ConfigurationException(MSGKEY_INVALID_BYPASS_DURATION);
            }
        }
        route.setTicketAuthorities(sta);

        // And now, for the alternate/translated case:
        if ("SGALTERNATE".equals(type.toUpperCase().trim())) {
            route.setInternalRoute(new SimpleConnectionRoute(true));

        } else if ("SGTRANSLATED".equals(type.toUpperCase().trim())) {
            // If the key is missing, parseAddressTranslationMap receives null and fails with
            // NoAddressTranslationMap.
            key = "InternalServerAddressMap".toUpperCase();
            String mapSpec = (String) config.get(key);
            route.setInternalRoute(parseAddressTranslationMap(mapSpec));
        }
        // Otherwise the internal route is left unset.

        return route;
    }

    /**
     * Without JAVACLIENTPACKAGES the config UI, printer mapping and secure ICA packages are
     * selected. With it, only the listed packages are selected, and any unknown name fails.
     */
    public final static JavaClient buildJavaClient(Map config) throws ConfigurationException {
        JavaClient clientCfg = new JavaClient();
        String key = "JavaClientRootCertificate".toUpperCase();
        String prop = (String) config.get(key);
        if (prop != null) {
            clientCfg.setRootCertificate(prop.trim());
        }
        key = "JavaClientPackages".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            String[] tokens = Strings.split(prop, ',');
            for (int i = 0; i < tokens.length; i++) {
                clientCfg.addSelectedPackage(parseJavaPackage(tokens[i]));
            }
        } else {
            // default packages
            clientCfg.addSelectedPackage(JavaPackage.CONFIG_UI);
            clientCfg.addSelectedPackage(JavaPackage.PRINTER_MAPPING);
            clientCfg.addSelectedPackage(JavaPackage.SECURE_ICA);
        }

        return clientCfg;
    }

    /**
     * APPLICATIONACCESSMETHODS defaults to remote only. The RADE session URL starts as Auto and is
     * replaced only by non-blank text that is Auto in any case or an absolute, well-formed URL.
     */
    public final static void buildBasicAppAccessMethodConfiguration(BasicAppAccessMethodConfiguration cfg, Map config)
        throws ConfigurationException {

        String key;
        String prop;

        key = "ApplicationAccessMethods".toUpperCase();
        prop = (String) config.get(key);
        if (prop != null) {
            final String [] tokens = Strings.split(prop, ',');
            for (int i = 0; i < tokens.length; i++) {
                // The setting name is passed along so a parse error names the key that held the
                // bad value.
                cfg.addAppAccessMethod(parseAppAccessMethod(tokens[i], "ApplicationAccessMethods"));
            }
        } else {
            cfg.addAppAccessMethod(AppAccessMethod.REMOTE);
        }

        cfg.setRADESessionUrl("Auto");
        String tmpStr = "RADESessionURL".toUpperCase();
        prop = (String) config.get(tmpStr);
        if (prop != null) {
            prop = prop.trim();
            if (prop.length() != 0) {
                if (!"Auto".equalsIgnoreCase(prop) && !HttpURLChecker.isWellFormedAbsolute(prop)) {
                    throw new ConfigurationException(MSGKEY_INVALID_RADE_SESSION_URL, prop);
                }
                cfg.setRADESessionUrl(prop);
            }
        }
    }

    /**
     * Adds the default access method and its customisation flag on top of the basic settings.
     * Those must be built first so the enabled list exists when the default is checked.
     */
    public final static void buildAppAccessMethodConfiguration(AppAccessMethodConfiguration cfg, Map config)
        throws ConfigurationException {

        buildBasicAppAccessMethodConfiguration(cfg, config);

        String key;
        String prop;

        //
        // The default application access method must be one of the enabled ones;
        // otherwise streaming is used if enabled, else remote.
        //
        key = "DefaultApplicationAccessMethod".toUpperCase();
        prop = (String) config.get(key);

        // A default that parses but is not enabled is dropped without an error. Example: only
        // STREAMING enabled and DEFAULTAPPLICATIONACCESSMETHOD=Remote gives STREAMING. With
        // nothing configured, only remote is enabled and the default is REMOTE.
        AppAccessMethod defaultAM = null;
        if (prop != null) {
            defaultAM = parseAppAccessMethod(prop, "DefaultApplicationAccessMethod");
            if( !cfg.isEnabledAppAccessMethod(defaultAM) ) {
                defaultAM = null;
            }
        }

        if(defaultAM == null) {
            if( cfg.isEnabledAppAccessMethod(AppAccessMethod.STREAMING) ) {
                defaultAM = AppAccessMethod.STREAMING;
            } else {
                defaultAM = AppAccessMethod.REMOTE;
            }
        }
        cfg.setDefaultAppAccessMethod(defaultAM);

        // Customisation is Off unless the key is present and says On.
        key = "AllowCustomizeApplicationAccessMethod".toUpperCase();
        prop = (String) config.get(key);
        if (prop == null) {
            cfg.setAllowCustomizeAppAccessMethod(false);
        } else {
            cfg.setAllowCustomizeAppAccessMethod(parseOnOff(prop, "AllowCustomizeApplicationAccessMethod"));
        }
    }

    /**
     * Fails with MissingParameters for a null configuration or platform before the list is read.
     * DEFAULT is matched after upper-casing and trimming, and every other token must be a caption
     * containing an ampersand.
     */
    public final static void addInstallCaptions(ClientDeploymentConfiguration conf, String listField, ClientPlatform ostype)
        throws ConfigurationException {
        if (conf == null || ostype == null) {
            throw new ConfigurationException(MSGKEY_MISSING_PARAMETERS);
        }

        if (listField != null && !listField.toUpperCase().trim().equals("DEFAULT")) {
            String[] tokens = Strings.split(listField, ',');
            for (int i = 0; i < tokens.length; i++) {
                InstallCaption caption = parseInstallCaption(tokens[i]);
                conf.addInstallCaption(ostype, caption);
            }
        }
    }

    /**
     * Returns null when no two-factor method is configured: an absent key, a blank value or NONE.
     * Names with their own type get that type and its extra settings. Any other name is kept as a
     * plain TwoFactorAuthMethod holding the upper-cased name.
     */
    public final static TwoFactorAuthMethod buildTwoFactor(Map settings) throws ConfigurationException {
        // build a two-factor auth method, if configured
        String method = (String) settings.get("AdditionalExplicitAuthentication".toUpperCase());
        if (method == null) {
            return null;
        }
        String name = method.toUpperCase().trim();
        if (name.length() < 1 || name.equals("NONE")) {
            return null;
        }
        TwoFactorAuthMethod twoFactor;
        if (name.equals("SAFEWORD")) {
            twoFactor = new SafeWordAuth();
        } else if (name.equals("SECURID")) {
            // Password integration and fully qualified user names are read only for this method.
            // buildAuthenticationConfiguration later checks password integration against the login
            // type.
            SecurIDAuth securID = new SecurIDAuth();
            String key;
            String prop;

            key = "TwoFactorPasswordIntegration".toUpperCase();
            prop = (String) settings.get(key);
            if (prop != null) {
                securID.setUsePasswordIntegration(parseOnOff(prop));
            }
            key = "TwoFactorUseFullyQualifiedUserNames".toUpperCase();
            prop = (String) settings.get(key);
            if (prop != null) {
                securID.setUseFullyQualifiedUsernames(parseOnOff(prop));
            }
            twoFactor = securID;
        } else
        if (name.equals("RADIUS")) {
            RADIUSAuth radius = new RADIUSAuth();

            String key = "BypassFailedRadiusServerDuration".toUpperCase();
            String prop = (String) settings.get(key);
            if (prop != null) {
                try {
                    // The bypass value is multiplied by 60, so 5 is stored as 300.
                    int bypassMinutes = Integer.parseInt(prop.trim());
                    radius.setFailedServerDuration(bypassMinutes * 60);
                } catch (NumberFormatException nfe) {
                    throw new ConfigurationException(MSGKEY_INVALID_BYPASS_DURATION);
                }
            }

            key = "EnableRadiusServerLoadBalancing".toUpperCase();
            prop = (String) settings.get(key);
            if (prop != null) {
                radius.setLoadBalancingEnabled(parseOnOff(prop));
            }

            key = "RadiusRequestTimeout".toUpperCase();
            prop = (String) settings.get(key);
            if (prop != null) {
                try {
                    int timeout = Integer.parseInt(prop.trim());
                    radius.setRequestTimeout(timeout);
                } catch (NumberFormatException nfe) {
                    throw new ConfigurationException(MSGKEY_INVALID_TIMEOUT);
                }
            }

            // RADIUSSERVERS is required for this method. An address whose port is 0 gets 1812, the
            // standard RADIUS authentication port.
            key = "RadiusServers".toUpperCase();
            prop = (String) settings.get(key);
            if (prop != null) {
                String[] servers = Strings.split(prop, ',');
                for (int i = 0; i < servers.length; i++) {
                    ServiceAddress address = parseServiceAddress(servers[i]);
                    // If no port specified, then assume normal RADIUS port.
                    if (address.getPort() == 0) {
                        address = new ServiceAddress(address.getHost(), 1812);
                    }
                    radius.addServer(address);
                }
            } else {
                throw new ConfigurationException(MSGKEY_NO_RADIUS_SERVER);
            }

            twoFactor = radius;
        } else {
            // have no direct support for this auth method, so just wrap it into a
            // two-factor auth config without any additional parameters
            twoFactor = new TwoFactorAuthMethod(name);
        }
        return twoFactor;
    }

    /**
     * Builds the explicit login method from LOGINTYPE: absent or empty means DEFAULT, NDS gives a
     * tree-based login, and anything else fails. The password change and expiry values are read up
     * front, but the expiry warning policy is applied only to the default type.
     */
    public final static ExplicitAuth buildExplicitAuth(Map settings) throws ConfigurationException {
        String key;
        String valueACP = (String) settings.get("AllowUserPasswordChange".toUpperCase());
        String valueSPEW = (String) settings.get("ShowPasswordExpiryWarning".toUpperCase());
        String valuePEWP = (String) settings.get("PasswordExpiryWarningPeriod".toUpperCase());

        key = "LoginType".toUpperCase();
        String methodName = (String) settings.get(key);
        if (methodName == null || methodName.length() == 0) {
            methodName = "DEFAULT";
        }
        String method = methodName.toUpperCase().trim();

        if (method.equals("NDS")) {
            ExplicitNDSAuth auth = new ExplicitNDSAuth();
            if (valueACP != null) {
                // The password change policy is parsed for both login types, but only when the key
                // exists.
                AllowChangePassword acp = parseAllowChangePassword(valueACP);
                auth.setPasswordChangePolicy(acp);
            }

            // parse tree name
            key = "NDSTreeName".toUpperCase();
            String treeName = (String) settings.get(key);
            // NDSTREENAME is required for NDS login and is stored trimmed.
            if (treeName == null) {
                throw new ConfigurationException(MSGKEY_NO_NDS_TREE_NAME);
            }
            auth.setTreeName(treeName.trim());

            // parse the context list
            key = "SearchContextList".toUpperCase();
            String contextList = (String) settings.get(key);
            if (contextList != null) {
                String[] tokens = Strings.split(contextList, ',');
                for (int j = 0; j < tokens.length; j++) {
                    auth.addContext(tokens[j].trim());
                }
            }

            // parse the context lookup servers
            key = "NDSContextLookupServers".toUpperCase();
            String lookupServers = (String) settings.get(key);
            if (lookupServers != null) {
                String[] tokens = Strings.split(lookupServers, ',');
                for (int j = 0; j < tokens.length; j++) {
                    String value = tokens[j].trim();
                    // lookup servers must be ldap:// or ldaps:// URLs
                    if (value.toLowerCase().startsWith("ldap://") || value.toLowerCase().startsWith("ldaps://")) {
                        auth.addServer(value);
                    } else {
                        throw new ConfigurationException(MSGKEY_INVALID_NDS_SERVER_NAME, value);
                    }
                }
            }

            key = "NDSContextLookupLoadbalancing".toUpperCase();
            String loadbalancing = (String) settings.get(key);
            if (loadbalancing != null) {
                auth.setUseLoadBalancing(parseOnOff(loadbalancing));
            }

            return auth;

        } else if (method.equals("DEFAULT")) {
            ExplicitUDPAuth auth = new ExplicitUDPAuth();
            if (valueACP != null) {
                AllowChangePassword acp = parseAllowChangePassword(valueACP);
                auth.setPasswordChangePolicy(acp);
            }
            // The expiry warning policy receives the raw strings, either of which may be null.
            auth.setPasswordExpiryWarnPolicy(new PasswordExpiryWarningPolicy(valueSPEW, valuePEWP));

            // does it want to hide the domain field?
            key = "HideDomainField".toUpperCase();
            String hideDomain = (String) settings.get(key);
            if (hideDomain != null) {
                auth.setDomainFieldHidden(parseOnOff(hideDomain));
            }

            // does it need a specific domain?
            key = "DomainSelection".toUpperCase();
            String selections = (String) settings.get(key);
            // parseStringList drops blank entries and returns an empty list when the key is
            // absent.
            auth.setDomainSelection(parseStringList(selections));
            return auth;

        } else {
            throw new ConfigurationException(MSGKEY_UNRECOGNIZED_LOGIN_TYPE);
        }
    }

    public final static AddressCondition parseAddressCondition(String condition)
            throws ConfigurationException {
        if (condition == null) {
            throw new ConfigurationException(MSGKEY_NO_ADDRESS_CONDITION);
        }

        if (condition.indexOf("/") != -1) {
            // Address mask / modifier
            String[] tokens = Strings.split(condition, '/');
            if (tokens.length == 2 && (tokens[0].trim().length() != 0) && (tokens[1].trim().length()!=0) ) {
                String netNumber = tokens[0].trim();
                String netMask = tokens[1].trim();
                try {
                    IPv4Address netAddress = new IPv4Address(netNumber);
                    IPv4Address mask = new IPv4Address(netMask);
                    return new AddressMaskCondition(netAddress, mask);
                } catch (IllegalArgumentException iae) {
                    throw new ConfigurationException(MSGKEY_INVALID_ADDRESS_CONDITION, condition);
                }
            }
        }
        throw new ConfigurationException(MSGKEY_INVALID_ADDRESS_CONDITION, condition);
    }

    /**
     * Splits a comma list into address pairs, each becoming a translation rule in order:
     * "srv1:80,gw1:443" maps the first address to the second. A null spec or an odd token count
     * fails.
     */
    public final static AddressTranslationMap parseAddressTranslationMap(String mapSpec)
            throws ConfigurationException {
        if (mapSpec == null) {
            throw new ConfigurationException(MSGKEY_NO_ADDRESS_TRANSLATION_MAP);
        }

        String[] tokens = Strings.split(mapSpec, ',');
        if ((tokens.length % 2) != 0) {
            throw new ConfigurationException(MSGKEY_INVALID_ADDRESS_TRANSLATION_MAP, mapSpec);
        }

        AddressTranslationMap rule = new AddressTranslationMap();
        for (int i = 0; i < tokens.length; i += 2) {
            ServiceAddress server1 = parseServiceAddress(tokens[i]);
            ServiceAddress server2 = parseServiceAddress(tokens[i + 1]);
            rule.appendRule(new AddressTranslationRule(server1, server2));
        }
        return rule;
    }

    /**
     * SSL maps to the SSL relay transport, not to HTTPS.
     */
    public final static XMLServiceTransport parseTransport(String transportString)
            throws ConfigurationException {
        if (transportString == null) {
            throw new ConfigurationException(MSGKEY_NO_TRANSPORT);
        }
        String th = transportString.toUpperCase().trim();
        if ("HTTPS".equals(th)) {
            return XMLServiceTransport.HTTPS;
        } else if ("HTTP".equals(th)) {
            return XMLServiceTransport.HTTP;
        } else if ("SSL".equals(th)) {
            return XMLServiceTransport.SSL_RELAY;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_TRANSPORT, transportString);
        }
    }

    /**
     * Accepts DNS, DNS-PORT, IPV4 and IPV4-PORT in any case, with surrounding spaces trimmed.
     */
    public final static MPSAddressingType parseAddressResolutionType(String addrResTypeString)
            throws ConfigurationException {
        if (addrResTypeString == null) {
            throw new ConfigurationException(MSGKEY_NO_ADDRESS_TYPE);
        }
        String ar = addrResTypeString.toUpperCase().trim();
        if ("DNS".equals(ar)) {
            return MPSAddressingType.DNS;
        } else if ("DNS-PORT".equals(ar)) {
            return MPSAddressingType.DNS_PORT;
        } else if ("IPV4".equals(ar)) {
            return MPSAddressingType.IPv4;
        } else if ("IPV4-PORT".equals(ar)) {
            return MPSAddressingType.IPv4_PORT;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_ADDRESS_TYPE, addrResTypeString);
        }
    }

    /**
     * Parse a configuration keyword for an SSLConnectionMode value. The "DETECT-ANYCIPHERS" keyword gives a mode
     * with neither protocol nor cipher suite set.
     */
    public final static SSLConnectionMode parseSSLConnectionMode(String sslMode) throws ConfigurationException {
        if (sslMode == null) {
            throw new ConfigurationException(MSGKEY_NO_SSL_CONN_MODE);
        }
        String mode = sslMode.toUpperCase().trim();

        if ("SSL-ANYCIPHERS".equals(mode)) {
            // SSL-ANYCIPHERS fixes the protocol but leaves the cipher suite null; TLS-GOVCIPHERS
            // is the only keyword that sets a suite.
            return new SSLConnectionMode(SSLProtocol.SSL, null);
        } else if ("TLS-GOVCIPHERS".equals(mode)) {
            return new SSLConnectionMode(SSLProtocol.TLS, CipherSuite.GOV);
        } else if ("DETECT-ANYCIPHERS".equals(mode)) {
            return new SSLConnectionMode(null, null);
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_SSL_CONN_MODE, sslMode);
        }
    }

    /**
     * The configuration word SECURE selects ProxyType.HTTPS, and WPADAUTO selects WPAD_AUTO.
     */
    public final static ProxyType parseProxyType(String proxySpec) throws ConfigurationException {
        if (proxySpec == null) {
            throw new ConfigurationException(MSGKEY_NO_PROXY_TYPE);
        }

        String proxy = proxySpec.toUpperCase().trim();
        if ("NONE".equals(proxy)) {
            return ProxyType.NONE;

        } else if ("CLIENT".equals(proxy)) {
            return ProxyType.CLIENT;

        } else if ("SOCKS".equals(proxy)) {
            return ProxyType.SOCKS;

        } else if ("SECURE".equals(proxy)) {
            return ProxyType.HTTPS;

        } else if ("AUTO".equals(proxy)) {
            return ProxyType.AUTO;

        } else if ("WPADAUTO".equals(proxy)) {
            return ProxyType.WPAD_AUTO;

        } else {
            // Syntax is wrong
            throw new ConfigurationException(MSGKEY_INVALID_PROXY_TYPE, proxySpec);
        }
    }

    /**
     * Package names are written without spaces or underscores, such as PRINTERMAPPING, and matched
     * in any case.
     */
    public final static JavaPackage parseJavaPackage(String label) throws ConfigurationException {
        if (label == null) {
            throw new ConfigurationException(MSGKEY_NO_JAVA_PACKAGE);
        }
        String p = label.toUpperCase().trim();
        if ("AUDIO".equals(p)) {
            return JavaPackage.AUDIO;
        } else if ("CLIENTDRIVEMAPPING".equals(p)) {
            return JavaPackage.CLIENT_DRIVE_MAPPING;
        } else if ("CLIPBOARD".equals(p)) {
            return JavaPackage.CLIPBOARD;
        } else if ("CONFIGUI".equals(p)) {
            return JavaPackage.CONFIG_UI;
        } else if ("PRINTERMAPPING".equals(p)) {
            return JavaPackage.PRINTER_MAPPING;
        } else if ("SECUREICA".equals(p)) {
            return JavaPackage.SECURE_ICA;
        } else if ("SSL".equals(p)) {
            return JavaPackage.SSL;
        } else if ("ZEROLATENCY".equals(p)) {
            return JavaPackage.ZERO_LATENCY;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_JAVA_PACKAGE, label);
        }
    }

    /**
     * FULLSCREENONLY is written as one word; the match ignores case and surrounding spaces.
     */
    public final static KeyPassthroughOption parseKeyPassthrough(String keysSpec) throws ConfigurationException {
        if (keysSpec == null) {
            throw new ConfigurationException(MSGKEY_NO_KEY_PASSTHROUGH_OPTION);
        }
        String keys = keysSpec.toUpperCase().trim();
        if ("LOCAL".equals(keys)) {
            return KeyPassthroughOption.LOCAL;
        } else if ("REMOTE".equals(keys)) {
            return KeyPassthroughOption.REMOTE;
        } else if ("FULLSCREENONLY".equals(keys)) {
            return KeyPassthroughOption.FULL_SCREEN_ONLY;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_KEY_PASSTHROUGH_OPTION, keysSpec);
        }
    }

    /**
     * The value is trimmed and split on the ampersand; the first and second parts, each trimmed,
     * become the caption's two fields.
     */
    public final static InstallCaption parseInstallCaption(String caption) throws ConfigurationException {
        // The caption has the form "<first>&<second>"
        if (caption == null || caption.indexOf("&") == -1) {
            throw new ConfigurationException(MSGKEY_INVALID_INSTALL_CAPTION);
        }
        String[] tokens = Strings.split(caption.trim(), '&');
        return new InstallCaption(tokens[0].trim(), tokens[1].trim());
    }

    /**
     * NONE, DISCONNECTED or DISCONNECTEDANDACTIVE, in any case.
     */
    public final static ReconnectOption parseReconnectOption(String optionValue) throws ConfigurationException {
        if (optionValue == null) {
            throw new ConfigurationException(MSGKEY_NO_RECONNECT_OPTION);
        }

        String option = optionValue.toUpperCase().trim();
        if ("NONE".equals(option)) {
            return ReconnectOption.NONE;
        } else if ("DISCONNECTED".equals(option)) {
            return ReconnectOption.DISCONNECTED;
        } else if ("DISCONNECTEDANDACTIVE".equals(option)) {
            return ReconnectOption.DISCONNECTED_AND_ACTIVE;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_RECONNECT_OPTION, optionValue);
        }
    }

    /**
     * AUTO, COMPACT or NORMAL, in any case.
     */
    public final static LayoutType parseLayoutType(String layout) throws ConfigurationException {
        if (layout == null) {
            throw new ConfigurationException(MSGKEY_NO_LAYOUT_TYPE);
        }
        LayoutType ret = null;
        String normalizedLayout = layout.toUpperCase().trim();
        if ("AUTO".equals(normalizedLayout)) {
            ret = LayoutType.AUTO;
        } else if ("COMPACT".equals(normalizedLayout)) {
            ret = LayoutType.COMPACT;
        } else if ("NORMAL".equals(normalizedLayout)) {
            ret = LayoutType.NORMAL;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_LAYOUT_TYPE, layout);
        }
        return ret;
    }

    /**
     * SIMPLE or ADVANCED, in any case.
     */
    public final static LayoutMode parseLayoutMode(String layout) throws ConfigurationException {
        if (layout == null) {
            throw new ConfigurationException(MSGKEY_NO_LAYOUT_MODE);
        }
        LayoutMode ret = null;
        String normalizedLayout = layout.toUpperCase().trim();
        if ("SIMPLE".equals(normalizedLayout)) {
            ret = LayoutMode.SIMPLE;
        } else if ("ADVANCED".equals(normalizedLayout)) {
            ret = LayoutMode.ADVANCED;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_LAYOUT_MODE, layout);
        }
        return ret;
    }

    /**
     * Blank input fails with NoUIBranding. Text for which fromString returns null fails with
     * InvalidUIBranding and the value.
     */
    public final static UserInterfaceBranding parseUserInterfaceBranding(final String uiBrandingStr) throws ConfigurationException {
        if (uiBrandingStr == null || uiBrandingStr.trim().length() == 0) {
            throw new ConfigurationException(MSGKEY_NO_UI_BRANDING);
        }
        final UserInterfaceBranding uiBranding = UserInterfaceBranding.fromString(uiBrandingStr);
        if (uiBranding != null) {
            return uiBranding;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_UI_BRANDING, uiBrandingStr);
        }
    }

    /**
     * Client keywords put the protocol first, such as ICA-JAVA or RDP-EMBEDDED, and are matched in
     * any case.
     */
    public final static MPSClientType parseMPSClientType(String type) throws ConfigurationException {
        if (type == null) {
            throw new ConfigurationException(MSGKEY_NO_CLIENT_TYPE);
        }
        String ctype = type.toUpperCase().trim();
        if ("ICA-JAVA".equals(ctype)) {
            return MPSClientType.JAVA;
        } else if ("ICA-EMBEDDED".equals(ctype)) {
            return MPSClientType.EMBEDDED_ICA;
        } else if ("RDP-EMBEDDED".equals(ctype)) {
            return MPSClientType.EMBEDDED_RDP;
        } else if ("ICA-LOCAL".equals(ctype)) {
            return MPSClientType.LOCAL_ICA;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_CLIENT_TYPE, type);
        }
    }

    /**
     * Returns a code, not a pixel size: 16 gives 1, 32 gives 2, 48 gives 4 and NONE gives 0.
     */
    public final static int parseHighColorIconSize(String size) throws ConfigurationException {
        if (size == null) {
            throw new ConfigurationException(MSGKEY_INVALID_HIGH_COLOR_ICON_SIZE);
        }
        String s = size.toUpperCase().trim();
        if ("NONE".equals(s)) {
            return 0;
        } else if ("16".equals(s)) {
            return 1;
        } else if ("32".equals(s)) {
            return 2;
        } else if ("48".equals(s)) {
            return 4;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_HIGH_COLOR_ICON_SIZE, size);
        }
    }

    /**
     * configName is passed only for the error message, so it names the key holding the bad value.
     * A null type reports NoClientType.
     */
    public final static AppAccessMethod parseAppAccessMethod(String type, String configName) throws ConfigurationException {
        if (type == null) {
            throw new ConfigurationException(MSGKEY_NO_CLIENT_TYPE);
        }
        String ctype = type.toUpperCase().trim();
        if ("REMOTE".equals(ctype)) {
            return AppAccessMethod.REMOTE;
        } else if ("STREAMING".equals(ctype)) {
            return AppAccessMethod.STREAMING;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_APP_ACCESS_METHOD, new Object[] {type, configName});
        }
    }

    /**
     * Accepts ALWAYS, EXPIRED-ONLY with a hyphen, and NEVER.
     */
    public final static AllowChangePassword parseAllowChangePassword(String acp) throws ConfigurationException {
        if (acp == null) {
            throw new ConfigurationException(MSGKEY_NO_ACP);
        }
        String value = acp.toUpperCase().trim();
        if ("ALWAYS".equals(value)) {
            return AllowChangePassword.ALWAYS;
        } else if ("EXPIRED-ONLY".equals(value)) {
            return AllowChangePassword.EXPIRED_ONLY;
        } else if ("NEVER".equals(value)) {
            return AllowChangePassword.NEVER;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_ACP, acp);
        }
    }

    /**
     * Null fails with NoPNACPMethod. A value that fromString does not recognise, for which it
     * returns null, fails with the value.
     */
    public final static PNAChangePasswordMethod parsePNAChangePasswordMethod(String pnaChangePasswordMethod) throws ConfigurationException {
        if (pnaChangePasswordMethod == null) {
            throw new ConfigurationException(MSGKEY_NO_PNA_CP_METHOD);
        }
        PNAChangePasswordMethod pnaCPM = PNAChangePasswordMethod.fromString(pnaChangePasswordMethod);
        if (pnaCPM == null) {
            throw new ConfigurationException(MSGKEY_INVALID_PNA_CP_METHOD, pnaChangePasswordMethod);
        }
        return pnaCPM;
    }

    /**
     * Parses a TCP-style service address - host and port.
     * <p>
     * The following formats are accepted:
     * <ul>
     * <li>s55:8080 - Host + port
     * <li>s55 - Host
     * <li>s55: - Host
     * <li>:8081 - Port
     * </ul>
     *
     * @throws ConfigurationException
     *             If the address is missing or poorly formatted.
     */
    public final static ServiceAddress parseServiceAddress(String address) throws ConfigurationException {
        // Beyond the formats listed above, a lone ":" takes the port-only branch and fails,
        // because empty text is not a number; "s55:x" fails the same way in the last branch.
        if (address == null || address.trim().length() == 0) {
            // Missing address value
            throw new ConfigurationException(MSGKEY_MISSING_SERVICE_ADDRESS);
        }

        String addr = address.trim();
        // The branches are tested in order: no colon means the whole text is the host, a leading
        // colon means port only, and a trailing colon means host only.
        if (addr.indexOf(":") == -1) {
            return new ServiceAddress(addr);

        } else if (addr.startsWith(":")) {
            // Missing address value
            try {
                int port =  Integer.parseInt(addr.substring(1));
                return new ServiceAddress(port);
            } catch (NumberFormatException nfe) {
                // Invalid port spec
                throw new ConfigurationException(MSGKEY_INVALID_SERVICE_PORT, addr);
            }

        } else if (addr.endsWith(":")) {
            // Missing port value
            return new ServiceAddress(addr.substring(0, addr.length() - 1));

        } else {
            // Normal case - address + port
            try {
                String[] tokens = Strings.split(addr, ':');
                int port = Integer.parseInt(tokens[1]);
                String host = tokens[0];
                return new ServiceAddress(host, port);
            } catch (NumberFormatException nfe) {
                // Invalid port spec
                throw new ConfigurationException(MSGKEY_INVALID_SERVICE_PORT, addr);
            }
        }
    }

    /**
     * ON, OFF or AUTO, in any case.
     */
    public final static TriState parseTriState(String value) throws ConfigurationException {
        if (value == null) {
            throw new ConfigurationException(MSGKEY_NO_TRISTATE);
        }
        String status = value.toUpperCase().trim();
        if ("ON".equals(status)) {
            return TriState.ON;
        } else if ("OFF".equals(status)) {
            return TriState.OFF;
        } else if ("AUTO".equals(status)) {
            return TriState.AUTO;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_TRISTATE, value);
        }
    }

    /**
     * Without a setting name, errors use the generic On/Off message keys.
     */
    public final static boolean parseOnOff(String value) throws ConfigurationException {
        return parseOnOff(value, null);
    }

    /**
     * Accepts ON or OFF in any case with surrounding spaces. When configKey is given, the error
     * keys that include the setting name are used. Example: "on " returns true, while "yes"
     * throws.
     */
    public final static boolean parseOnOff(String value, String configKey) throws ConfigurationException {
        if (value == null) {
            if (configKey == null) {
                throw new ConfigurationException(MSGKEY_NO_ONOFF);
            } else {
                throw new ConfigurationException(MSGKEY_NO_ONOFF_WITH_CONFIGKEY, configKey);
            }
        }
        String onoff = value.toUpperCase().trim();
        if ("ON".equals(onoff)) {
            return true;
        } else if ("OFF".equals(onoff)) {
            return false;
        } else {
            if (configKey == null) {
                throw new ConfigurationException(MSGKEY_INVALID_ONOFF, value);
            } else {
                throw new ConfigurationException(MSGKEY_INVALID_ONOFF_WITH_CONFIGKEY, new Object[] { value, configKey });
            }
        }
    }

    /**
     * Converts the given string to one of the allowed instances of InstallCaptionState.
     */
    public final static InstallCaptionState parseInstallCaptionState(String mode)
        throws ConfigurationException {
        // fromString gets the raw value. A null result, for null or unknown input, becomes
        // InvalidInstallCaptionState.
        InstallCaptionState ret = InstallCaptionState.fromString(mode);

        if(ret != null) {
            return ret;
        } else {
            throw new ConfigurationException(MSGKEY_INVALID_INSTALL_CAPTION_STATE, mode);
        }
    }

    /**
     * Never returns null: absent input gives an empty list and blank entries are dropped, so
     * "a,,b" gives a and b.
     */
    public final static List parseStringList(String commaDelimitedList) {
        List result = new ArrayList();
        if (commaDelimitedList != null) {
            String[] tokens = Strings.split(commaDelimitedList, ',');
            for (int j = 0; j < tokens.length; j++) {
                String name = tokens[j].trim();
                if (name.length() > 0) {
                    result.add(name);
                }
            }
        }
        return result;
    }

    /**
     * Null or exactly empty input yields ALL. A value of only spaces is not empty, trims to
     * nothing and fails.
     */
    public final static MultiFarmAuthMode parseAuthModeOption(String modeString) throws ConfigurationException {
        MultiFarmAuthMode mode;
        if (modeString != null && !"".equals(modeString)) {
            String mString = modeString.toUpperCase().trim();
            if ("ANY".equals(mString)) {
                mode = MultiFarmAuthMode.ANY;
            } else if ("PRIMARY".equals(mString)) {
                mode = MultiFarmAuthMode.PRIMARY;
            } else if ("ALL".equals(mString)) {
                mode = MultiFarmAuthMode.ALL;
            } else {
                throw new ConfigurationException(MSGKEY_INVALID_AUTH_MODE_OPTION, modeString);
            }
        } else {
            mode = MultiFarmAuthMode.ALL;
        }
        return mode;
    }

    /**
     * Remote access adds ClientType.ICA_30 and ClientType.RDP, and streaming adds ClientType.RADE,
     * always in that order. With neither method, the array is empty.
     */
    public static void setGlobalConfigurationClientTypes(final GlobalConfiguration globalConf, final List accessMethods) {
        final List clientTypeList = new ArrayList(5);
        if (accessMethods.contains(AppAccessMethod.REMOTE)) {
            clientTypeList.add(ClientType.ICA_30);
            clientTypeList.add(ClientType.RDP);
        }
        if (accessMethods.contains(AppAccessMethod.STREAMING)) {
            clientTypeList.add(ClientType.RADE);
        }
        globalConf.setClientTypes((ClientType []) clientTypeList.toArray(new ClientType[] {}) );
    }

    /**
     * Concatenates all non-null values and then all non-null keys, with no separators, and stores
     * a crypto hash of that text. The text follows the map's iteration order, so the same entries
     * give the same hash only when they are iterated in the same order.
     */
    private static void buildHash(final WIConfiguration c, final Map settings) {
        final StringWriter sw = new StringWriter();
        for (Iterator iter = settings.values().iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (element != null) {
                sw.write(element.toString());
            }
        }
        for (Iterator iter = settings.keySet().iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (element != null) {
                sw.write(element.toString());
            }
        }
        c.setHash(Strings.getCryptoHash(sw.toString()));
    }
}
