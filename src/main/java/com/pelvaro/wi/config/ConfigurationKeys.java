package com.pelvaro.wi.config;

/**
 *	This class provides descriptive Constants to the keys in the
 *	default properties file.  Along with the constant value itself, there are possible symbolic
 *	values and a short description provided.
 */
public class ConfigurationKeys {

	/**
	 *	Keys of configuration data common to all site types.
	 */

	/**
	 *	Max number of retries the <code>PNAgent</code> uses when reading the configuration file
	 *	possible values : <ul>
	 *	<li> Int values
	 */
	public static final String ConfKey_RetryCount = "RetryCount";

	/**
	 *	Time-out value in seconds of the connection to the Authentication service.
	 *	possible values : <ul>
	 *	<li> Int values
	 */
	public static final String ConfKey_Timeout = "Timeout";

	/**
	 *	this property enables File Type Association at the site level
	 *	possible values : <ul>
	 *	<li> yes
	 *	<li> no
	 */

	public static final String ConfKey_EnableFTA = "EnableFileTypeAssociation";

	/**
	 *	String value of the platform version number for which this configuration file
	 *	appears to be valid.
	 */
	public static final String ConfKey_Version = "Version";

	/**
	 *	Max number of local loopback CP pooled sockets those are inline to be used by the <code>PNAgent</code>.
	 *	A pooled socket is one that is connected and mapped onto a
	 *	given CP.  If theres no pooled socket inline, then the
	 *	CP server proxy will open one and send it through
	 *	to the PNA localhost listening port.  From there the
	 *	CP server will accept the incoming connection again
	 *	and treat it as a CSP string.
	 *	possible values : <ul>
	 *	<li> Int values
	 */
	public static final String ConfKey_PooledSockets = "PooledSockets";

	/**
	 *	Indicates whether the user is allowed to customise client window size.
	 *	possible values : <ul>
	 *	<li>yes
	 *	<li>no
	 */
	public static final String ConfKey_AllowCustomizeWinSize = "AllowCustomizeWinSize";

	/**
	 *	Indicates whether the user is allowed to customise client window color depth.
	 *	possible values : <ul>
	 *	<li>yes
	 *	<li>no
	 */
	public static final String ConfKey_AllowCustomizeWinColor = "AllowCustomizeWinColor";

	/**
	 *	Indicates whether the user is allowed to customise client audio quality.
	 *	possible values : <ul>
	 *	<li>yes
	 *	<li>no
	 */
	public static final String ConfKey_AllowCustomizeAudio = "AllowCustomizeAudio";

	/**
	 *	Indicates whether the user is allowed to customise special folder re-direction option.
	 *	possible values : <ul>
	 *	<li>yes
	 *	<li>no
	 */
	public static final String ConfKey_AllowCustomizeSpecialFolderRedirection = "AllowCustomizeSpecialFolderRedirection";

	/**
	 *	Indicates whether the user is allowed to customise font smoothing option.
	 *	possible values : <ul>
	 *	<li>yes
	 *	<li>no
	 */
	public static final String ConfKey_AllowFontSmoothing = "AllowFontSmoothing";

	/**
	 *	Indicates whether Special folder re-direction is enabled or not.
	 *	possible values : <ul>
	 *	<li>yes
	 *	<li>no
	 */
	public static final String ConfKey_SpecialFolderRedirectionEnabled = "SpecialFolderRedirection";

    /**
	 *	special property to indicate that autologon will always overlay existing credentials
	 *	possible values : <ul>
	 *	<li>yes
	 *	<li> no
	 */
	public static final String ConfKey_OverlayAutologonCredsWithTicket = "OverlayAutologonCredsWithTicket";

	/**
	 *	Indicates whether launch references must be shown for new and changed resources in the site.
	 *	<p>If set to <i>all</i>, launch references will be shown for all new and changed resources, regardless of
	 *	their tags.  If set to <i>none</i>, launch references will not be shown.
	 *	If set to <i>taggedonly</i> only resources tagged as requiring a launch reference will show them.
	 *
	 *	possible values : <ul>
	 *	<li>all<li>none<li>taggedonly
	 */
	public static final String ConfKey_RequireLaunchReference = "RequireLaunchReference";


	/**
	 *	Defines what Authentication Methods should be supported on a site by site basis.
     *
	 *	possible values : <ul>
	 *  <li> see the AuthenticationTypeKey_ ... constants, below, for supported values
     */
    public static final String ConfKey_AuthenticationMethods = "WIAuthenticationMethods";

    /**
	 *	Defines what Domains should be displayed in a site by site basis. <BR>
     *
	 *	possible values : <ul>
	 *	<li> Comma separated list of Domains
     */
    public static final String ConfKey_LoginDomains = "LoginDomains";

    /**
	 *	Defines domain selection behaviour by site
     *
	 *	possible values : <ul>
	 * <li> <code>PreviousDomain</code> - defaults to the domain of the last successful login; blank
	 * 		if none.
	 * <li> <code>ServerDomain</code> - defaults to the domain of the Server hosting the website; blank
	 * 		if the server isn't part of a domain.
	 * <li> <code>Fixed</code> - the default domain is the first one specified in LoginDomains
     */
	public static final String ConfKey_DomainSelection = "DomainSelection";

    /**
	 *	Defines which Nofified UPN Suffixes should be displayed on a site by site basis <BR>
     *
	 *	possible values : <ul>
	 *	<li> Comma separated list of UPN Suffixes
     */
    public static final String ConfKey_UPNSuffixes = "UPNSuffixes";

    /**
	 *	Defines whether the Domain field is hidden or not
     *
	 *	possible values : <ul>
	 *	<li> Yes, No
     */
    public static final String ConfKey_HideDomainField = "HideDomainField";


    /**
	 *	Defines whether the Domain list is restricted or not
     *
	 *	possible values : <ul>
	 *	<li> No
	 *	<li> Yes
     */
    public static final String ConfKey_RestrictDomains = "RestrictDomains";


    /**
	 *	Defines whether the credential format is restricted or not
     *
	 *	possible values : <ul>
	 *	<li> All
	 *	<li> UPN
	 *	<li> DomainUsername
     */
    public static final String ConfKey_CredentialFormat = "CredentialFormat";

    /**
     * User entered credentials will be sent to XenApp using UPN format
     */
    public static final String CredentialFormat_UPN = "UPN";

    /**
     * User entered credentials will be sent to XenApp using Domain\Username format,
     * this needs the user to populate a list of domains.
     */
    public static final String CredentialFormat_DomainUsername = "DomainUsername";

    /**
     * User interface will contain either UPN or Domain format for the login credentials, but both formats will be sent.
     */
    public static final String CredentialFormat_All = "All";




    /**
	 *	Client address will be resolved using the configuration specified
     *
	 *  <li> None
	 *  <li> AlternateAddress
	 *  <li> ClientAddressMap
	 *
	 *	For example :<br>
	 *		AddressResolutionType=clientAddressMap<br> <br>
	 *
     */
    public static final String ConfKey_AddressResolutionType = "AddressResolutionType";

    /**
	 *  For example :<br>
	 *		AllowCustomizeSettings=no
     */
    public static final String ConfKey_AllowCustomizeSettings = "AllowCustomizeSettings";


	/**
	 *	Defines what Client Install Caption should be customized on a site by site basis. The value
	 *	is a string , e.g URL, "Client hotline example@example.com", "My Documents\How_to_install_an_ICA_Client.doc" etc
	 */
	public static final String ConfKey_OverrideClientInstallCaption = "OverrideClientInstallCaption";


	/**
	 *	Client customisation SWITCH keys
	 */

	/**
	 *	Override the WINDOWS client customisation if the user's platform
	 *	can't be determined, or simply wants to, but this is indeterminate.
	 *	possible values : <ul>
	 *	<li>a valid client key
	 */
	public static final String ConfKey_DefaultClient = "DefaultClient";


	/**
	 *	Client customisation VALUES - OS keys
	 */

	public static final String ConfKey_DefaultWin32Client = "Win32Client";




	/**
	 * One of the OS client keys that ConfKey_DefaultClient may name. These values are compile-time
	 * constants, so other classes compile them in; after changing any value here, recompile every
	 * class that uses it.
	 */
	public static final String ConfKey_DefaultSolarisUnixClient = "SolarisUnixClient";


	/**
	 * The key drops the Default prefix that the constant name carries, like its neighbours.
	 */
	public static final String ConfKey_DefaultLinuxClient = "LinuxClient";


	public static final String ConfKey_DefaultTru64Client = "Tru64Client";


	public static final String ConfKey_DefaultScoUnixClient = "ScoUnixClient";




	public static final String ConfKey_DefaultIbmAixClient = "IbmAixClient";


	public static final String ConfKey_DefaultHpUxUnixClient = "HpUxUnixClient";



	public static final String ConfKey_DefaultSgiUnixClient = "SgiUnixClient";


	/**
	 * Last of the OS client keys; each value is the platform name followed by Client.
	 */
	public static final String ConfKey_DefaultMacClient = "MacClient";

	/**
	 *	Login type configuration key and values
	 */
	public static final String ConfKey_LoginType = "LoginType";


	/**
	 * we define these values as variables so that html substitution
	 * properties for each NDS server can be name distinctly
	 */

	public static final String ConfKey_NDSContextLookupLoadbalancing = "NDSContextLookupLoadbalancing";

	/**
	 * Companion of ConfKey_NDSContextLookupLoadbalancing. Unlike ConfKey_PreferredContext, whose
	 * key is SearchContextList, the name here matches the value.
	 */
	public static final String ConfKey_NDSContextLookupServers = "NDSContextLookupServers";

	/**
	 *	NDS Tree name configuration key and value
	 */
	public static final String ConfKey_NDSTreeName = "NDSTreeName";


	/**
	 *	Preferred NDS user context configuration key and values
	 */
	public static final String ConfKey_PreferredContext = "SearchContextList";



	/**
	 *	Controls display and use of alternate address selection feature.<p>
	 */
	public static final String ConfKey_AlternateAddressControl = "AlternateAddress";

	/**
	 *
	* Keys for RSA SecurID Integration
	*
	* RSA node secret integration config for the site, this should be turned off in application space and on in domain space
	*/
	public static final String ConfKey_TwoFactorPasswordIntegration = "TwoFactorPasswordIntegration";

	/**
	 * setting this true will have web credentials in fully qualified format: "domain\\username".
	 * Setting it false will just have the bare username.
	 * */
	public static final String ConfKey_TwoFactorUseFullyQualifiedUserNames = "TwoFactorUseFullyQualifiedUserNames";


	/**
	 *	Controls display of 'compact' or 'define later' and use the desired (default) application access method.<p>
	 */
	public static final String ConfKey_AppAccessMethod = "ApplicationAccessMethods";

	/**
	 * The default method to use to access application, (wicompact etc ).
	 */
	public static final String ConfKey_DefaultAppAccessMethod = "DefaultApplicationAccessMethod";

	/**
	 * Can users choose the method they use to access a given application ?
	 */
	public static final String ConfKey_AllowCustomizeAppAccessMethod = "AllowCustomizeApplicationAccessMethod";




	/**
	 *	Controls whether passthrough URLs are enabled.<p>
	 */
	public static final String ConfKey_EnablePassthroughURLs = "EnablePassthroughURLs";


	/**
	 *	Controls desktop auto-login on the client.<p>
	 */
	public static final String ConfKey_AutoLaunchDesktop = "AutoLaunchDesktop";


	/**
	 * Anonymous access
	 */
	public static final String AuthenticationTypeKey_Anonymous = "Anonymous";

	/**
	 * Will engage Single Sign-On if client authenticates with a client certificate
	 */
	public static final String AuthenticationTypeKey_CertificateSingleSignOn = "CertificateSingleSignOn";

	/**
	 * Certificate authentication
	 */
	public static final String AuthenticationTypeKey_Certificate = "Certificate";

	/**
	 * Will engage Single Sign-On
	 */
	public static final String AuthenticationTypeKey_SingleSignOn = "SingleSignOn";

	/**
	 * Will take Explicit Auth credentials as default.
	 */
	public static final String AuthenticationTypeKey_Explicit = "Explicit";

	/**
	 * The value equals ClientAddressMap, one of the AddressResolutionType values listed above.
	 */
	public static final String ConfKey_ClientAddressMap = "ClientAddressMap";

	/**
	 * A separate entry from ClientAddressMap; the two maps are read under different keys.
	 */
	public static final String ConfKey_ServerAddressMap = "ServerAddressMap";

	/**
	 * Differs from ServerAddressMap only by the Internal prefix, so mixing up the two constants
	 * reads the other map.
	 */
	public static final String ConfKey_InternalServerAddressMap = "InternalServerAddressMap";


	/**
	 *	Controls proxy selection options.<p>
	 */
	public static final String ConfKey_ClientProxy = "ClientProxy";

	/**
	 * Values for ConfKey_ClientProxy.
	 */
	public static final String ClientProxyKey_Auto = "Auto";

	public static final String ClientProxyKey_Client = "Client";

	public static final String ClientProxyKey_None = "None";

	/**
	 * The stored value is upper-case SOCKS, while the constant name is mixed case; configuration
	 * text carries the value, not the name.
	 */
	public static final String ClientProxyKey_Socks = "SOCKS";

	public static final String ClientProxyKey_Secure = "Secure";




	/*
	 * Key for autodeployment of webclient active-x
	 */
	public static final String ConfKey_AutoDeployWebClient = "AutoDeployWebClient";
	/**
	 * A separate key from AutoDeployWebClient, though it shares its prefix.
	 */
	public static final String ConfKey_AutoDeployWebClientPackage = "AutoDeployWebClientPackage";

	/*
	 * our version of the icaweb control
	 */
	public static final String ConfKey_IcaClientVersion = "ICAClientVersion";

	/*
	 * our version of the rdpweb control
	 */
	public static final String ConfKey_RdpWebClientVersion = "RDPWebClientVersion";

	/*
	 * icaweb7.dll classID
	 */
	public static final String ConfKey_IcaWebClientClassID = "IcaWebClientClassID";

	/*
	 * rdpweb.dll classID
	 */
	public static final String ConfKey_RdpWebClientClassID = "RdpWebClientClassID";

        /*
         * rdp web client
         */
        public static final String ConfKey_RdpWebClient = "RdpWebClient";

	/*
	 * icaweb7rade.dll classID
	 */
	public static final String ConfKey_RADEClientClassID = "RADEClientClassID";

	/*
	 * RADE client version
	 */
	public static final String ConfKey_RADEClientVersion = "RADEClientVersion";

        /*
         * rade session url
         */
        public static final String ConfKey_RADESessionURL = "RADESessionURL";


	/*
	 * should server load balancing be used
	 */
	public static final String ConfKey_EnableServerLoadBalancing = "EnableServerLoadBalancing";



	/*
	 * enable server load balancing on STAs
	 */
	public static final String ConfKey_EnableSTALoadBalancing = "EnableSTALoadBalancing";


	/*
	 * length of time to remember Secure Gateways or slow STAs that have failed
	 */
	public static final String ConfKey_BypassFailedSTADuration = "BypassFailedSTADuration";


	/*
	 * should the client address provided by the client be ignored
	 */
	public static final String ConfKey_IgnoreClientProvidedClientAddress = "IgnoreClientProvidedClientAddress";


	/*
	 * should the client install caption be shown
	 */
	public static final String ConfKey_ShowClientInstallCaption = "ShowClientInstallCaption";


    /**
     * Control whether and wht type of secure channel the ICA Client should create on connect
     */
    public static final String ConfKey_RequestICAClientSecureChannel = "RequestICAClientSecureChannel";

    /**
	 *	String TLS value  for ConfKey_RequestICAClientSecureChannel
	 */
	public static final String RequestICAClientSecureChannel_TLS = "TLS-GovCiphers";

    /**
	 *	String value SSL for ConfKey_RequestICAClientSecureChannel
	 */
	public static final String RequestICAClientSecureChannel_SSL = "SSL-AnyCiphers";

    /**
     * Set secure communications for the ICA client to be detected by the client
     */
    public static final String RequestICAClientSecureChannel_Detect = "Detect-AnyCiphers";





	 /**
	 *	Key to override launch and embedded client setting in config file
	 *	to choose which client(s) should be enabled for the site.
	 */
	public static final String ConfKey_LaunchMethod = "LaunchMethod";

    /**
     * Defines which clients are available, in case that an user can
     * decide which launch method to use, before this config item is used
     * the clients needs to be defined, e.g. comma separated String as this:
     * @Example <br>
     * LaunchClients=ICA-Local, ICA-Embedded, RDP-Embedded, ICA-Java
     */
    public static final String ConfKey_LaunchClients = "LaunchClients";

    /**
     * Key value for ICA installed locally
     */
    public static final String LaunchClients_ICALocal = "ICA-Local";

    /**
     * Key value for embedded ICA client
     */
    public static final String LaunchClients_ICAEmbedded = "ICA-Embedded";

    /**
     * Key value for Java ICA client
      */
    public static final String LaunchClients_ICAJava = "ICA-Java";

    /**
     * Key value for embedded RDP client
     */
    public static final String LaunchClients_RDPEmbedded = "RDP-Embedded";



    /**
     * Follows the AllowCustomize pattern used above for keys that decide whether the user may
     * change a setting.
     */
    public static final String ConfKey_AllowCustomizeClients = "AllowCustomizeClients";

    /**
     * The constant name uses underscores, but the key is EnableWizardAutoMode; search
     * configuration files for the value, not the name.
     */
    public static final String ConfKey_Enable_ClientWizard_Auto_Mode = "EnableWizardAutoMode";


    /**
	 *	Key to define which client packages should be provided by
	 *  the CSS Server, possible client Packages are defined in the values of this class */
    public static final String ConfKey_JavaClientPackages = "JavaClientPackages";

    /**
	 * This Java Client Package Value Defines the enablement of Seamless Support
	 * */
    public static final String JavaClientPackages_Seamless = "Seamless";

	/**
	 * This Java Client Package Value Defines the enablement of Printer Mapping
	 * */
    public static final String JavaClientPackages_PrinterMapping = "PrinterMapping";

	/**
	 * This Java Client Package Value Defines the inclusion of jce needed for software secure ica
	 * */
    public static final String JavaClientPackages_CryptoJ = "CryptoJ";

	/**
	 * This Java Client Package Value Defines the support of SSL
	 * */
    public static final String JavaClientPackages_SSL = "SSL";

	/**
	 * This Java Client Package Value Defines the support of Audio
	 * */
    public static final String JavaClientPackages_Audio = "Audio";

	/**
	 * This Java Client Package Value Defines the enablement of Client Drive Mapping
	 * */
    public static final String JavaClientPackages_ClientDriveMapping = "ClientDriveMapping";

	/**
	 * This Java Client Package Value Defines the support of Clipboard
	 * */
    public static final String JavaClientPackages_Clipboard = "Clipboard";

	/**
	 * This Java Client Package Value Defines the support of Secure ICA communication
	 * */
    public static final String JavaClientPackages_SecureICA = "SecureICA";

	/**
	 * This Java Client Package Value Defines the support of Zero Latency
	 * */
    public static final String JavaClientPackages_ZeroLatency = "ZeroLatency";

    /**
	 * Defines if the user is allowed to change the Java Client Packages
	 * */
    public static final String ConfKey_AllowCustomizeJavaClientPackages = "AllowCustomizeJavaClientPackages";

    /**
     * Define the root certificate, type, path and final destination
     */
    public static final String ConfKey_JavaClientRootCertificate = "JavaClientRootCertificate";



	/**
	 *	Allows user to change their account password.<p>
	 *	This setting is only applicable in domain mode and is overridden by feature configuration.
	 *  Possible values <ul>
	 *	<li>Never<li>Expired-only<li>Always
	 */
	public static final String ConfKey_AllowUserPasswordChange = "AllowUserPasswordChange";

	/**
	 *	Changes the method used to handle password changes for expired passwords when
     * using NetScaler.<p>
     * Set to 'Net' for password expiry with NetScaler to work. It uses NetScaler's
     * API to handle password expiry.
	 * Setting 'App' results in NetScaler's 'AuthHook' feature to be used.
     *
     * NOTE: This applies only to NetScaler. Other methods to change password will work
     * as usual.
     *
	 *  Possible values <ul>
	 *	<li>Net<li>App
	 */
	public static final String ConfKey_PNAChangePasswordMethod = "PNAChangePasswordMethod";


	/**
	 * Values for ConfKey_AllowUserPasswordChange. Never is the same string as
	 * ShowPasswordExpiryWarning_Never, so comparing against the wrong constant still matches.
	 */
	public static final String AllowUserPasswordChange_Never = "Never";

	/**
	 * Spelled with a hyphen, as listed in the comment on ConfKey_AllowUserPasswordChange.
	 */
	public static final String AllowUserPasswordChange_ExpiredOnly = "Expired-only";

	public static final String AllowUserPasswordChange_Always = "Always";

	/**
	 *	Setting determining whether and how to warn the user about password expiry.<p>
	 *	This setting is only applicable in domain mode and is overridden by feature configuration.
	 *  Possible values <ul>
	 *	<li>Never<li>WindowsPolicy<li>Custom
	 */
	public static final String ConfKey_ShowPasswordExpiryWarning = "ShowPasswordExpiryWarning";

	/**
	 * Values for ConfKey_ShowPasswordExpiryWarning.
	 */
	public static final String ShowPasswordExpiryWarning_Never = "Never";

	public static final String ShowPasswordExpiryWarning_WindowsPolicy = "WindowsPolicy";

	/**
	 * Per the comment on ConfKey_PasswordExpiryWarningPeriod, that period is used only when this
	 * value is set.
	 */
	public static final String ShowPasswordExpiryWarning_Custom = "Custom";


	/**
	 *	If the user's password is within this many days of expiring, display
	 *	a warning to the user.<p>
	 *	Only used if ShowPasswordExpiryWarning is set to Custom.
	 *	<br>A valid value is an integer (number of days).
	 */
	public static final String ConfKey_PasswordExpiryWarningPeriod = "PasswordExpiryWarningPeriod";

	/**
	 *	Enables a user to unlock their account
	 *	This setting is only applicable in domain mode and is overridden by feature configuration.
	 *  Possible values <ul>
	 *	<li>Never<li>Always
	 */
	public static final String ConfKey_AllowUserAccountUnlock  = "AllowUserAccountUnlock";

	/**
	 *	When enabled, allows a user to reset his forgotten password.
	 *	This setting is only applicable in domain mode and is overridden by feature configuration.
	 *  Possible values <ul>
	 *	<li>no, yes<li>required
	 *  <p>Yes means it can be set, no means it cannot as an override function of the site / domain
	 *  <p>Required means it *has* to be set, forcing the user to set it, before he goes to the next page.
	 */
	public static final String ConfKey_AllowUserPasswordReset  = "AllowUserPasswordReset";

	/**
	 *	When enabled, allows a user to go on a different page. Just a link on the top of the password
	 *	expired page.
	 *		This setting is only applicable in domain mode and is overridden by feature configuration.
	 */
	public static final String ConfKey_AccountSelfServiceUrl  = "AccountSelfServiceUrl";


	/**
	 *	Defines the prefix used for transports in urls.
	 *  Possible values <ul>
	 *	<li>SSL<li>HTTP<li>HTTPS
	 *  <p>Example: HTTPS://sta.example
	 */
	public static final String Transport_HTTP  = "HTTP";
	/** Defines the prefix used for ssl transport in urls. */
	public static final String Transport_SSL  = "SSL";
	public static final String Transport_HTTPS  = "HTTPS";


	/**
	 *  These are additional authentication levels over explicit.
	 *  The list is comma-separated.
	 */
	public static final String ConfKey_AdditionalExplicitAuthentication= "AdditionalExplicitAuthentication";


	/**
	 * enables the option of switching on legacy ICA client support
	 */
	public static final String ConfKey_EnableLegacyICAClientSupport = "EnableLegacyICAClientSupport";


	/**
	 *	Enable presencing and workspace control.
	 */
	public static final String ConfKey_EnableWorkspaceControl = "EnableWorkspaceControl";

	//Begin - Workspace control Reconnect reskeys

	/**
	 *If ReconnectAtLogon is set to one, we will put the reconnect option
	 * in the settings page
	 */
	public static final String ConfKey_ReconnectAtLogin = "ReconnectAtLogin";

	/**
	 * Pairs with ConfKey_ReconnectAtLogin, following the AllowCustomize pattern.
	 */
	public static final String ConfKey_AllowCustomizeReconnectAtLogin = "AllowCustomizeReconnectAtLogin";

	/**
	 *	Defines whether users can reconnect, disconnect or logoff their applications from the page header.
	 *  Possible values are never, disconnectonly, reconnectonly,always.
	 */
	public static final String ConfKey_ReconnectButton = "ReconnectButton";

	/**
	 * Pairs with ConfKey_ReconnectButton, following the AllowCustomize pattern.
	 */
	public static final String ConfKey_AllowCustomizeReconnectButton = "AllowCustomizeReconnectButton";
	//End - WorkSpace control reconnect reskeys

	/**
	 *	Defines whether users can logoff all their applications from the page header.
	 */
	public static final String ConfKey_EnableLogoffApplications  = "EnableLogoffApplications";

	/**
	 *	Defines whether users can customise the logoff behaviour.
	 */
	public static final String ConfKey_AllowCustomizeLogoff  = "AllowCustomizeLogoff";

	/**
	 *	override the requested clientname in icaclient parameters
	 */
	public static final String ConfKey_OverrideIcaClientname  = "OverrideIcaClientname";

	/**
     * Defines whether the ICA client is capabile of displaying higher resolution icons and receiving them from the backend
     */
	public static final String ConfKey_RequestedHighColorIcons  = "RequestedHighColorIcons";

	/**
	 *	Enabled/Disable virtual COM port emulation in the end-use machine.
	 */
	public static final String ConfKey_EnableVirtualCOM = "EnableVirtualCOMPortEmulation";

	/**
	 *	Enabled/Disable key passthrough. Set the default (site) value for key passthrough.
	 */
	public static final String ConfKey_KeyPassthrough = "TransparentKeyPassthrough";

	/**
	 *	Callback Url for logging.
	 */
	public static final String ConfKey_ErrorCallbackURL = "ErrorCallbackURL";

	/**
	 *	UserInterfaceLayout
     *  Set the user experience for the site.
     */
	public static final String ConfKey_SiteLayout = "UserInterfaceLayout";


	/**
	 *	UserInterfaceMode
     *  Set the user experience mode for the site.
     */
	public static final String ConfKey_UserInterfaceMode = "UserInterfaceMode";


	/**
	 *	UserInterfaceBranding
     *  Enables the administrator to update the user interface custom style class names
     */
	public static final String ConfKey_UserInterfaceBranding = "UserInterfaceBranding";



	/**
	 *	BrandingColor
     */
	public static final String ConfKey_BrandingColor = "BrandingColor";



	/**
	 *	DisplayHeader
     */
	public static final String ConfKey_DisplayHeader = "DisplayHeader";


	/**
	 *	HeadingImage
     */
	public static final String ConfKey_HeadingImage = "HeadingImage";


	/**
	 *	CompactHeaderImage
     */
	public static final String ConfKey_CompactHeaderImage= "CompactHeaderImage";


	/**
	 *	DefaultWelcomeMessageLocale
     */
	public static final String ConfKey_DefaultWelcomeMessageLocale = "DefaultWelcomeMessageLocale";

	/**
	 *	DefaultCustomTextLocale
     */

	public static final String ConfKey_DefaultCustomTextLocale = "DefaultCustomTextLocale";

	/**
	 *	PrefixForLocales
     */
	public static final String ConfKey_WelcomeMessagePrefix = "WelcomeMessage_";

	/**
	 *	FooterTextDefaultLocale
     */
	public static final String ConfKey_FooterTextDefaultLocale = "FooterTextDefaultLocale";

	/**
	 *	PrefixForLocales
     */
	public static final String ConfKey_FooterTextPrefix = "FooterText_";

	/**
	 *	AutoFallbackToJavaClient
     */
	public static final String ConfKey_AutoFallbackToJavaClient = "AutoFallbackToJavaClient";

        /**
         * Kerberos configuration to AGEE server
        */
        public static final String ConfKey_EnableKerberosToMPS="EnableKerberosToMPS";

        /**
         * Web service URL of the AGEE server.
        */
        public static final String ConfKey_AGEWebServiceURL="AGEWebServiceUrl";

        /**
         * Prompt for password if it goes from connected to disconnected.
        */
        public static final String ConfKey_AGEPromptPassword="AGEPromptPassword";

        /**
         * Allow user to select bandwidth
        */
        public static final String ConfKey_AllowBandwidthSelection="AllowBandwidthSelection";

	/**
	 *  AllowCustomizePrinterMapping
     */
	public static final String ConfKey_AllowCustomizePrinterMapping = "AllowCustomizeClientPrinterMapping";

	/**
	 *  AllowCustomizeVirtualCOM
     */
	public static final String ConfKey_AllowCustomizeVirtualCOM = "AllowCustomizeVirtualCOMPortEmulation";

	/**
	 *  AllowCustomizeKeyPassthrough
     */
	public static final String ConfKey_AllowCustomizeKeyPassthrough = "AllowCustomizeTransparentKeyPassthrough";

	/**
	 *  AllowCustomizeLayout
     *  Determines whether the user can change to their own interface layout preference
     *  or are restricted to the interface layout preference set by the administrator
     *  for all logins to this XenApp Site
     */
	public static final String ConfKey_AllowCustomizeLayout = "AllowCustomizeLayout";

	/**
	 *  KioskMode
     *  Determines whether the XenApp Site functions as a normal XenApp Site or Kiosk Mode
     *  XenApp Site
     */
	public static final String ConfKey_KioskMode = "KioskMode";


	/**
	 *  RadiusServers
     *  Determines the list of Radius servers and ports
     */
	public static final String ConfKey_RadiusServers = "RadiusServers";

	/**
	 *  Radius shared secret
     *
     */
	public static final String ConfKey_RadiusSecret = "RadiusSecret";

	/**
	 *  Radius request timeout
     *
     */
	public static final String ConfKey_RadiusRequestTimeout = "RadiusRequestTimeout";

	/**
	 *  Radius load balancing
     *
     */
	public static final String ConfKey_RadiusLoadBalancing = "EnableRadiusServerLoadBalancing";

	/**
	 * Duration in seconds to bypass a failed radius server.
	 */
	public static final String ConfKey_BypassFailedRadiusServerDuration = "BypassFailedRadiusServerDuration";

    /**
     * Number of duplicates to log within the specified interval
     */
     public static final String ConfKey_DuplicateLogLimit = "DuplicateLogLimit";

     /**
     * Interval threshhold in seconds for log entries
     */
     public static final String ConfKey_DuplicateLogInterval = "DuplicateLogInterval";

    /**
     * Ica Client Session Reliability
     **/
    public static final String ConfKey_CSG_EnableSessionReliability = "CSG_EnableSessionReliability";

    /**
     * Ica Client Session Reliability Server list
     **/
    public static final String ConfKey_CSG_Server = "CSG_Server";

    /**
     * Ica Client Session Reliability Server Port
     **/
    public static final String ConfKey_CSG_ServerPort = "CSG_ServerPort";

    /**
     * Part of the CSG_ session reliability group above; every key in that group keeps the CSG_
     * prefix.
     */
    public static final String ConfKey_CSG_STA_URL = "CSG_STA_URL";

    // Multi-Farm support keys
    public static final String ConfKey_MultiFarmAuthenticationMode = "MultiFarmAuthenticationMode";

    /**
     *  WebSessionTimeout - in minutes
     *  Determines how long a websession may remain idle before expiring.
     *
     */
    public static final String ConfKey_WebSessionTimeout = "WebSessionTimeout";

   	/**
   	 * The Farm_ constants below hold short field names such as Name and XMLPort, not full keys
   	 * like the ConfKey_ constants.
   	 */
   	public static final String ConfKey_Farm = "Farm";

   	/**
   	 * Used to set a LogoffFederationService for the Farm. If set the LFS will receive logoff notifications when the user logs out of their session on a farm.
   	 * The value of this key is the name of the LogoffFederationService to execute.
   	**/
   	public static final String ConfKey_LogoffFederationService = "LogoffFederationService";

   	/**
   	 * Field names for a farm entry.
   	 */
   	public static final String Farm_Name = "Name";

   	/**
   	 * The value is XMLPort with upper-case XML, not the casing of the constant name.
   	 */
   	public static final String Farm_XmlPort = "XMLPort";

   	/**
   	 * The value is SSLRelayPort with upper-case SSL.
   	 */
   	public static final String Farm_SslRelayPort = "SSLRelayPort";

   	public static final String Farm_Transport = "Transport";

    	public static final String Farm_BypassDuration = "BypassDuration";

    	public static final String Farm_LoadBalance = "LoadBalance";

    	/**
    	 * The constant says TTL, but the stored field name is TicketTimeToLive.
    	 */
    	public static final String Farm_TTL = "TicketTimeToLive";

    	/**
    	 * A separate lifetime field from TicketTimeToLive.
    	 */
    	public static final String Farm_RADE_TTL = "RADETicketTimeToLive";

   	/**
   	 * An int, not a key string, so it is never looked up as a property. Only Tabs_MaxNo is numeric
   	 * like this, and it is inlined into callers the same way.
   	 */
   	public static final int Farm_MaxNo = 512;

    // End Multi-Farm support keys

    /**
	 *	Enable user (not sys admin) to set auto-relogin in case of auth timeout/something like 'i am connected before!'.
	 *  possible values : <ul>
	 *	<li>yes
	 *	<li>no
	*/
	public static final String ConfKey_AutoLoginDefault = "AutoLoginDefault";

	/**
	 * Pairs with ConfKey_AutoLoginDefault, following the AllowCustomize pattern.
	 */
	public static final String ConfKey_AllowCustomizeAutoLogin= "AllowCustomizeAutoLogin";

	public static final String ConfKey_HideAccountLockedDisabledErrors = "HideAccountLockedDisabledErrors";

	/**
	 *	Specifies the authentication point for XenApp.
	 *  Possible values <ul>
	 *	<li>citrix, none
     *  </ul>
	 */
	public static final String ConfKey_AuthenticationPoint= "AuthenticationPoint";


   /**
    * Keys for homepage customization -  HeadingHomePage, DisplayBrandingImage and BrandingImage */
   public static final String ConfKey_HeadingHomePage = "HeadingHomePage";
   /**
    * Display flag paired with the BrandingImage key that follows.
    */
   public static final String ConfKey_DisplayBrandingImage = "DisplayBrandingImage";
   public static final String ConfKey_BrandingImage = "BrandingImage";

   /**
    * Keys for nav link and content customization.
    */
   public static final String ConfKey_NavCurrentLinkFontColor = "NavCurrentLinkFontColor";
   public static final String ConfKey_NavCurrentLinkBgColor = "NavCurrentLinkBgColor";
   /**
    * Each Display...BgImage key pairs with the image key on the next line, here
    * NavCurrentLinkBgImage.
    */
   public static final String ConfKey_DisplayNavCurrentLinkBgImage= "DisplayNavCurrentLinkBgImage";
   public static final String ConfKey_NavCurrentLinkBgImage = "NavCurrentLinkBgImage";
   public static final String ConfKey_NavLinkFontColor = "NavLinkFontColor";
   public static final String ConfKey_NavLinkBgColor = "NavLinkBgColor";
   /**
    * Paired with NavLinkBgImage on the next line.
    */
   public static final String ConfKey_DisplayNavLinkBgImage= "DisplayNavLinkBgImage";
   public static final String ConfKey_NavLinkBgImage = "NavLinkBgImage";
   /**
    * Paired with ContentBgImage on the next line.
    */
   public static final String ConfKey_DisplayContentBgImage= "DisplayContentBgImage";
   public static final String ConfKey_ContentBgImage= "ContentBgImage";
   public static final String ConfKey_ContentBgColor= "ContentBgColor";
   public static final String ConfKey_ContentFontColor= "ContentFontColor";
   /**
    * Unlike the other Display... keys, this one has no matching image key defined in this class.
    */
   public static final String ConfKey_DisplayLeftMarginImage= "DisplayLeftMarginImage";


   /**
	 * Provide a default View style
	 */
	public static final String ConfKey_DefaultViewStyle = "DefaultViewStyle";

	/**
     * DefaultCompactViewStyle - this is the default view style used when using the compact view interface layout
     */
	public static final String ConfKey_DefaultCompactViewStyle = "DefaultCompactViewStyle";

	/**
	 * The view styles available to pick from.
	 */
	public static final String ConfKey_ViewStyles = "ViewStyles";

	/**
	 * The view styles available to pick from in the compact layout.
	 */
	public static final String ConfKey_CompactViewStyles= "CompactViewStyles";


	/**
	 * Can a user ask for hints to be shown/hidden for resources ?
	 */
	public static final String ConfKey_ShowHints = "ShowHints";

	/**
	 * Can a user change their hints status ?
	 */
	public static final String ConfKey_AllowCustomizeShowHints = "AllowCustomizeShowHints";

	/**
	 * Persists the last folder a user visited between logins.
	 */
	public static final String ConfKey_PersistFolderLocation = "PersistFolderLocation";

	/**
	 * Can a user change their PersistFolderLocation status?
	 */
	public static final String ConfKey_AllowCustomizePersistFolderLocation = "AllowCustomizePersistFolderLocation";


	/**
	 * Can a user get the option to re-initialise/refresh/rebuild their views
	 */
	public static final String ConfKey_ShowRefresh = "ShowRefresh";

	/**
	 * TOP NAV APPLICATIONS title (locale suffix follows the prefix)
	 */
	public static final String ConfKey_AppNavLinkTitlePrefix= "AppNavLinkTitle_";
	/**
	 * TOP NAV MESSAGES title (locale suffix follows the prefix)
	 */
	public static final String ConfKey_MessagesNavLinkTitlePrefix= "MessagesNavLinkTitle_";
	/**
	 * LOGIN page title (locale suffix follows the prefix)
	 */
	public static final String ConfKey_LoginTitlePrefix= "LoginTitle_";
	/**
	 * LOGIN page system message (locale suffix follows the prefix)
	 */
	public static final String ConfKey_LoginSysMessagePrefix= "LoginSysMessage_";
	/**
	 * APPLICATIONS page system message (locale suffix follows the prefix)
	 */
	public static final String ConfKey_AppSysMessagePrefix= "AppSysMessage_";
	/**
	 * APPLICATIONS page welcome message (locale suffix follows the prefix)
	 */
	public static final String ConfKey_AppWelcomeMessagePrefix= "AppWelcomeMessage_";
	/**
	 * MESSAGES page welcome message (locale suffix follows the prefix)
	 */
	public static final String ConfKey_MessagesWelcomeMessagePrefix= "MessagesWelcomeMessage_";

	/**
	 * Like the other prefixes ending in an underscore above, a locale suffix follows to form the
	 * full key, e.g. PreLoginMessageTitle_ plus the locale.
	 */
	public static final String ConfKey_PreLoginMessageTitlePrefix= "PreLoginMessageTitle_";

    /**
     * Locale-suffixed prefix, as with PreLoginMessageTitle_.
     */
    public static final String ConfKey_PreLoginMessageTextPrefix= "PreLoginMessageText_";
    /**
     * Locale-suffixed prefix, as with PreLoginMessageTitle_.
     */
    public static final String ConfKey_PreLoginMessageButtonPrefix= "PreLoginMessageButton_";

	/**
	 * APPLICATION TABS.
	 */
	public static final String ConfKey_AppTabPrefix = "AppTab";


    /**
     * An ordinary ConfKey_, not a tab field, despite sitting among the tab constants.
     */
    public static final String ConfKey_SetNoLoadBiasFlag="SetNoLoadBiasFlag";

	/**
	 * Names of the built-in tabs; Tabs_MaxNo below sets 8 as the maximum number of tabs.
	 */
	public static final String Tab_AllResources = "AllResources";
	public static final String Tab_Applications = "Applications";
	public static final String Tab_Desktops  = "Desktops";
	public static final String Tab_Content  = "Content";

	/**
	 * TABS: FieldNames
	 */
	public static final String TabNameKey  = "Name";
	/**
	 * Ends in an underscore like the locale prefixes above, while TabNameKey does not; the two are
	 * not interchangeable.
	 */
	public static final String TabTitleKey = "Title_";
	public static final String TabHomeFolder  = "Home";

	/**
	 * Disallowed/'restricted' resources in given tab.
	 */
	public static final String TabDisallowedResources = "hideResources";
	/**
	 * Opposite of TabDisallowedResources; both values begin in lower case, unlike the other keys
	 * in this class.
	 */
	public static final String TabAllowedResources = "showResources";

	/**
	 * Maximum number of tabs.
	 */
	public static final int Tabs_MaxNo = 8;

}
