/*
 * Holds the wizard's shared string keys and values: page IDs, request parameter names, cookie
 * names, client flag values, resource and image names and application attribute keys. Most are
 * compile-time literals, but the page file names, the page extension and the true/false text are
 * filled in once by the static block during class initialization. That block asks Platform whether
 * it runs on .NET and picks the extension and casing to match. Each page file name is built from
 * its page ID plus that extension, so a new page needs both a PAGE_ID_ constant and an assignment
 * in the static block.
 */
package com.pelvaro.wi.clientdetect;

import com.pelvaro.wi.util.Platform;

public class WizardConstants {
      
    /**
     * Not final so the static block can choose it; after class initialization it holds either
     * ".aspx" or ".jsp". Reassigning it later changes nothing already derived from it, since the
     * PAGE_ file names are computed only once.
     */
    public static String PAGE_EXTENSION = null;    // static block below initializes this

    // Page file names, static block below initializes these
    public final static String PAGE_START;
    /**
     * These are blank finals: the compiler requires the static block to assign each exactly once,
     * so a page added here without a matching assignment below fails to compile.
     */
    public final static String PAGE_RADE;
    public final static String PAGE_DOWNLOAD_RADE;
    public final static String PAGE_RADE_DOWNLOADED;
    public final static String PAGE_NATIVE;
    public final static String PAGE_DOWNLOAD_NATIVE;
    public final static String PAGE_NATIVE_DOWNLOADED;
    public final static String PAGE_NATIVE_POLLING;
    public final static String PAGE_JAVA;
    public final static String PAGE_RDP;
    public final static String PAGE_DOWNLOAD_RDP;
    public final static String PAGE_RDP_FRAME;
    public final static String PAGE_CHANGE_ZONE_HELP;
    public final static String PAGE_POPUP_HELP;
    public final static String PAGE_ADVANCED;
    public final static String PAGE_ADVANCED_DETECT;
    public final static String PAGE_FINISH;
    public final static String PAGE_UPGRADE_NATIVE;
    public final static String PAGE_UPGRADE_RADE;
    public final static String PAGE_JAVA_NOT_AVAILABLE;
    public final static String PAGE_ENABLE_ACTIVEX;
        
    // Individual wizard pages
    public static final String PAGE_ID_START = "start";
    /**
     * Page IDs are the bare names; the static block appends PAGE_EXTENSION to each to get the
     * matching PAGE_ file name, e.g. "radeClientDetection" becomes "radeClientDetection.jsp" when
     * not on .NET.
     */
    public static final String PAGE_ID_RADE = "radeClientDetection";
    public static final String PAGE_ID_DOWNLOAD_RADE = "downloadRade";
    public static final String PAGE_ID_RADE_DOWNLOADED = "radeClientDownloaded";
    public static final String PAGE_ID_NATIVE = "nativeClientDetection";
    public static final String PAGE_ID_DOWNLOAD_NATIVE = "downloadNative";
    public static final String PAGE_ID_NATIVE_DOWNLOADED  = "nativeClientDownloaded";
    public static final String PAGE_ID_NATIVE_POLLING = "pollingNativeClientDetection";
    public static final String PAGE_ID_JAVA = "javaClientDetection";
    public static final String PAGE_ID_RDP = "rdpClientDetection";
    public static final String PAGE_ID_DOWNLOAD_RDP = "downloadRdp";
    public static final String PAGE_ID_RDP_FRAME = "rdpFrame";
    public static final String PAGE_ID_CHANGE_ZONE_HELP  = "changeZoneHelp";
    public static final String PAGE_ID_POPUP_HELP = "popuphelp";    
    public static final String PAGE_ID_ADVANCED = "advanced";
    public static final String PAGE_ID_ADVANCED_DETECT = "advancedDetection";
    public static final String PAGE_ID_FINISH = "finish";
    public static final String PAGE_ID_UPGRADE_NATIVE = "upgradeNative";
    public static final String PAGE_ID_UPGRADE_RADE = "upgradeRade";
    public static final String PAGE_ID_JAVA_NOT_AVAILABLE = "javaNotAvailable";
    public static final String PAGE_ID_ENABLE_ACTIVEX = "enableActiveX";

    /**
     * These help IDs are built by concatenation, so they follow any change to the page ID:
     * "popuphelp" + "center" gives "popuphelpcenter", while the next two use a capital C, giving
     * "changeZoneHelpCenter" and "javaNotAvailableCenter".
     */
    public static final String POPUP_CENTER_HELP_ID = PAGE_ID_POPUP_HELP + "center";
    public static final String CHANGE_ZONE_CENTER_HELP_ID = PAGE_ID_CHANGE_ZONE_HELP + "Center";
    public static final String JAVA_NOT_AVAILABLE_CENTER_HELP_ID = PAGE_ID_JAVA_NOT_AVAILABLE + "Center";
    /**
     * Written as a literal rather than built from PAGE_ID_DOWNLOAD_RDP ("downloadRdp"), so it is
     * all lower case and does not follow a rename of that page ID.
     */
    public static final String DOWNLOAD_RDP_CENTER_HELP_ID = "downloadrdpcenter";
    
    /**
     * Platform-dependent text for booleans, set by the static block: "True"/"False" on .NET and
     * "true"/"false" otherwise, so any comparison against them must match that casing unless it
     * ignores case.
     */
    public static String VAL_TRUE = null;    // static block below initializes this
    public static String VAL_FALSE = null;   // static block below initializes this

    public static final String SESSION_CSRF_TOKEN_NAME  = "sessionToken";    
    public static final String FORM_CSRF_TOKEN = "SESSION_TOKEN";
    public static final String SESSION_CSRF_TOKEN_NAME_PRIVATE   = "wizardToken";
    
    public static final String SV_CLIENT_INFO = "CTX_ClientInfo";
    public static final String QSTR_TOKENNAME = "CTX_Token";    
    public static final String PARAMETER_REDIRECT_URL = "RedirectUrl";
    /**
     * Differs from SESSION_CSRF_TOKEN_NAME ("sessionToken") only by its leading capital, so a
     * case-sensitive lookup treats the two as distinct names.
     */
    public static final String PARAMETER_CSRF_TOKEN = "SessionToken";
    public static final String PARAMETER_REMOTE_CLIENTS =  "RemoteClients";
    public static final String PARAMETER_STREAMING_CLIENTS =  "StreamingClients";
    public static final String PARAMETER_MODE =  "Mode";
    public static final String PARAMETER_LOCALE = "Locale";
    public static final String PARAMETER_PREFERRED_CLIENT = "PreferredClient";
    public static final String PARAMETER_ALLOW_LOGOUT = "AllowLogout";
    public static final String PARAMETER_MASTER_PAGE = "MasterPage";
    public static final String PARAMETER_SHOW_WELCOME_SCREEN = "ShowWelcomeScreen";
    public static final String PARAMETER_SHOW_ZONE_PAGE = "ShowZonePage"; 
    public static final String PARAMETER_SHOW_UPGRADE_PAGE = "ShowUpgradePage";    
    public static final String PARAMETER_ACCESS_GATEWAY_PROXY = "UsingAccessGatewayProxy";

    public static final String PARAMETER_PRODUCT_TYPE = "ProductType";
    public static final String PARAMETER_JAVA_FALLBACK = "JavaFallback";
    public static final String PARAMETER_REMOTE_CLIENT = "RemoteClient";
    public static final String PARAMETER_STREAMING_CLIENT = "StreamingClient";
    public static final String ALTERNATE_RESULT = "AlternateResult";
    public static final String PARAMETER_RDP_CLIENT_CLASS_ID = "RdpClientClassId";
    
    public static final String PARAMETER_ICO_STATUS = "IcoStatus";
    
    //Miscellaneous values
    public static final String ERROR = "Error";
    public static final String SKIPPED = "Skipped";
    public static final String LOGOUT = "Logout";
    public static final String SESSION_EXPIRED = "SessionExpired";
    
    // Client types
    public static final String NATIVE = "Ica-Local";
    public static final String JAVA = "Ica-Java";
    public static final String RDP = "Rdp-Embedded";
    public static final String RADE = "Rade-Local";
        
    //Client flag values
    public static final String AUTO = "Auto";
    /**
     * AUTO, FORCED, UPGRADEABLE and INCORRECT_ZONE are the only flags Client writes after the '='
     * in its string form and accepts back, compared without regard to case;
     * Client.getClientFromString returns null for any other flag value here, such as POPUP_ALLOWED
     * or USER_PREFERRED. For example, a forced, upgradeable client serializes as its type name
     * followed by "=Forced,CanUpgrade".
     */
    public static final String FORCED = "Forced";
    public static final String POPUP_ALLOWED = "PopupAllowed";
    public static final String INCORRECT_ZONE_NATIVE = "IncorrectZoneNative";
    public static final String CORRECT_ZONE_RADE = "CorrectZoneRade";
    public static final String CORRECT_ZONE_RDP = "CorrectZoneRdp";
    /**
     * Client accepts this flag only for client types whose isReportIncorrectZone() is true; for
     * any other type a string carrying it parses to null.
     */
    public static final String INCORRECT_ZONE = "IncorrectZone";
    public static final String USER_PREFERRED = "UserPreferred";
    /**
     * The serialized flag text is "CanUpgrade", not the constant's name, so a client string must
     * contain that word (in any case) to set the upgradeable flag.
     */
    public static final String UPGRADEABLE = "CanUpgrade";

    //Possible option values
    public static final String ON = "On";
    public static final String OFF = "Off";
    public static final String UPGRADE_NOW = "UpgradeNow";
    public static final String SHOW_ZONE_PAGE_ONLY = "ShowZonePageOnly";
    /**
     * Same text as PARAMETER_ICO_STATUS, so either yields the same string wherever only the value
     * matters.
     */
    public static final String ICO_STATUS = "IcoStatus";
    public static final String RELOADED = "reloaded";
    
    //Possible message keys for error exceptions
    public static final String INVALID_REDIRECT_URL = "InvalidRedirectUrl";
    public static final String NO_CLIENT_TO_DETECT = "NoClientToDetect";
    public static final String UNSUPPORTED_OS = "UnsupportedOS";
    
    //ICO form param values
    public static final String VAL_ICO_NOT_PRESENT = "IcoNotDetected";
    public static final String VAL_RCO_NOT_PRESENT = "0";
    public static final String VAL_ICO_OLD = "IcoTooOld";
    public static final String VAL_ICO_IS_PASS_THROUGH = "IsPassthrough";
    public static final String VAL_ICO_NOT_PASS_THROUGH = "IsNotPassthrough";
    public static final String VAL_OK = "OK";
    public static final String VAL_CANCEL = "Cancel";

    //cookie names
    public final static String COOKIE_COOKIE_ENABLED = "cookiesEnabled";
    /**
     * The test cookie "Cookies_On" carries the fixed literal "true", which, unlike VAL_TRUE, does
     * not change with the platform.
     */
    public static final String COOKIE_TEST_COOKIE = "Cookies_On"; 
    public static final String COOKIE_TEST_COOKIE_VALUE = "true";
    public static final String COOKIE_CLIENT_INFO = "WIClientInfo";
    public static final String COOKIE_WI_USER = "WIUser";
    public static final String COOKIE_WIZARD = "Wizard_";
    public static final String COOKIE_UPGRADE_LATER = "UpgradeLater";
    public static final String COOKIE_RDPCLASSID = "classID";
    public static final String COOKIE_RADE_STARTED = "RadeStarted";
    
    public static final String ID_DEFAULT_CLIENT = "defaultClient";
    public static final String ID_SUBMIT_MODE = "submitMode";

    public static final String HELP_BUNDLE = "help_files";
    public static final String WIZARD_STRINGS = "clientwizard_strings";
    public final static String WIZARD_LANG_FILES = "WizardLangFiles";
    public final static String WIZARD_HELP_FILES = "WizardHelpFiles";
    public final static String WIZARD_MEDIA_FILES = "WizardMediaFiles";
    public static final String WIZARD_DEFAULT_REDIRECT_URL = "WIZARD_DEFAULT_REDIRECT_URL";
    
    //resource location prefix
    public final static String RESOURCE_ROOT = "RESOURCE-ROOT:";
    
    //image names    
    public final static String ICON_SECURITY_SHIELD = "SecurityShield.png";
    public final static String ICON_PRINT = "Printer.png";
    public final static String ICON_ARROW_UP = "ArrowUp.png";
    public final static String ICON_ARROW_UP_ROLLOVER = "ArrowUpRollOver.png";
    public final static String ICON_ARROW_DOWN = "ArrowDown.png";
    public final static String ICON_ARROW_DOWN_ROLLOVER = "ArrowDownRollOver.png";
    
    //Download button images
    public static final String IMG_CODE_DOWNLOAD_DISABLED = "download_gray.png";
    public static final String IMG_CODE_DOWNLOAD_ENABLED = "download_black.png";
    public static final String IMG_CODE_DOWNLOAD_ROLLOVER = "download_blue.png";    

    //ActiveX images
    public static final String IMG_ACTIVEX_XA_NATIVE = "ActiveXXANative.gif";
    public static final String IMG_ACTIVEX_XA_RADE = "ActiveXXARade.gif";
    public static final String IMG_ACTIVEX_XD = "ActiveXXD.gif";
    
    // Allowable RdpClientClassIds 
    public static final String[] VALID_RDP_CLASS_ID = {
        "7CACBD7B-0D99-468F-AC33-22E495C0AFE5",
        "3523C2FB-4031-44E4-9A3B-F1E94986EE7F",
        "ACE575FD-1FCF-4074-9401-EBAB990FA9DE",
        "6AE29350-321B-42BE-BBE5-12FB5270C0DE",
        "4EB2F086-C818-447E-B32C-C51CE2B30D31",
        "9059F30F-4EB1-4BD2-9FDC-36F43A218F4A",
        "7584C670-2274-4EFB-B00B-D6AABA6D3850",
        "4EDCB26C-D24C-4E72-AF07-B576699AC0DE",
        "4EB89FF4-7F78-4A0F-8B8D-2BF02E94E4B2"
    };

    public static final String MsRdp = "MsRdp";
    public static final String MsTscAx = "MsTscAx";
    public static final String RDP_CLIENT_TYPE = "RdpClientType";

    public static final String QSTR_UPGRADE = "Upgrade";
    
    public static final int CLIENT_DETECTION_POLLING_PERIOD = 5000;

    /**
     * Application attribute keys are plain strings spelled like class names; they only name the
     * attributes, and using them does not load those classes.
     */
    public static final String APP_ATTRIBUTE_STATIC_ADAPTOR = "com.pelvaro.wi.StaticAdaptor";
    public static final String APP_ATTRIBUTE_CONFIGURATION_PROVIDER = "com.pelvaro.wi.config.ConfigurationProvider";
    public static final String APP_ATTRIBUTE_CLIENT_DEPLOYMENT_CONFIGURATION = "com.pelvaro.wi.config.ClientDeploymentConfiguration";
    public static final String APP_ATTRIBUTE_MULTI_LANGUAGE = "com.pelvaro.wi.clientdetect.util.MultiLanguage";
    public static final String APP_ATTRIBUTE_CLIENT_MANAGER = "com.pelvaro.wi.localization.ClientManager";
    
    public static final String VIEW_MODEL = "viewModel";

    /**
     * Private constructor: the class holds only static members and is not meant to be
     * instantiated.
     */
    private WizardConstants(){}
    
    static {
        // Runs once during class initialization, before outside code can read these static fields,
        // so readers get the chosen extension and boolean text; Platform.isDotNet() alone decides
        // between the .NET and Java values.
        if (Platform.isDotNet()) {
             PAGE_EXTENSION = ".aspx";
             VAL_TRUE = "True";
             VAL_FALSE = "False";
        } else {
             PAGE_EXTENSION = ".jsp";
             VAL_TRUE = "true";
             VAL_FALSE = "false";
        }

        // Each file name is the page ID plus the extension chosen above, e.g. "start" + ".jsp"
        // gives "start.jsp", or "start.aspx" on .NET. These lines must come after the if/else,
        // since before it PAGE_EXTENSION is still null and the concatenation would yield
        // "startnull".
        PAGE_START = PAGE_ID_START + PAGE_EXTENSION;
        PAGE_RADE = PAGE_ID_RADE + PAGE_EXTENSION;
        PAGE_DOWNLOAD_RADE = PAGE_ID_DOWNLOAD_RADE + PAGE_EXTENSION;
        PAGE_RADE_DOWNLOADED = PAGE_ID_RADE_DOWNLOADED + PAGE_EXTENSION;
        PAGE_NATIVE = PAGE_ID_NATIVE + PAGE_EXTENSION;
        PAGE_DOWNLOAD_NATIVE = PAGE_ID_DOWNLOAD_NATIVE + PAGE_EXTENSION;
        PAGE_NATIVE_DOWNLOADED = PAGE_ID_NATIVE_DOWNLOADED + PAGE_EXTENSION;
        PAGE_NATIVE_POLLING = PAGE_ID_NATIVE_POLLING + PAGE_EXTENSION;
        PAGE_JAVA = PAGE_ID_JAVA + PAGE_EXTENSION;
        PAGE_RDP = PAGE_ID_RDP + PAGE_EXTENSION;
        PAGE_DOWNLOAD_RDP = PAGE_ID_DOWNLOAD_RDP + PAGE_EXTENSION;
        PAGE_RDP_FRAME = PAGE_ID_RDP_FRAME + PAGE_EXTENSION;
        PAGE_CHANGE_ZONE_HELP = PAGE_ID_CHANGE_ZONE_HELP + PAGE_EXTENSION;
        PAGE_POPUP_HELP = PAGE_ID_POPUP_HELP + PAGE_EXTENSION;
        PAGE_ADVANCED = PAGE_ID_ADVANCED + PAGE_EXTENSION;
        PAGE_ADVANCED_DETECT = PAGE_ID_ADVANCED_DETECT + PAGE_EXTENSION;
        PAGE_FINISH = PAGE_ID_FINISH + PAGE_EXTENSION;
        PAGE_UPGRADE_NATIVE = PAGE_ID_UPGRADE_NATIVE + PAGE_EXTENSION;
        PAGE_UPGRADE_RADE = PAGE_ID_UPGRADE_RADE + PAGE_EXTENSION;
        PAGE_JAVA_NOT_AVAILABLE = PAGE_ID_JAVA_NOT_AVAILABLE + PAGE_EXTENSION;
        PAGE_ENABLE_ACTIVEX = PAGE_ID_ENABLE_ACTIVEX + PAGE_EXTENSION;
    }
    
}
