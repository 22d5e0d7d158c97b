/*
 * Holds a user's launch and interface preferences as nullable fields, where null means not set,
 * and moves them between a flat string map, a site configuration and the AccessPrefs used to
 * launch applications. The map constructor parses each NFuse_ key through the static read helpers,
 * and saveTo writes them back through the matching write helpers, so each pair must agree on key
 * and text format. Effective preferences are built in layers: overriddenBy fills the unset values
 * of an override from this object, and restrictedBy resets the values a filter disallows to a
 * defaults object. updateAccessPrefs then copies the result into an AccessPrefs, deriving a few
 * values on the way.
 */
package com.pelvaro.wi;

import com.pelvaro.wi.config.WIConfiguration;
import com.pelvaro.wi.config.auth.AuthMethod;
import com.pelvaro.wi.types.ApplicationView;
import com.pelvaro.wi.types.CompactApplicationView;
import com.pelvaro.wi.types.JavaPackage;
import com.pelvaro.wi.types.LayoutType;
import com.pelvaro.wi.types.MPSClientType;
import com.pelvaro.wi.types.ReconnectOption;
import com.pelvaro.wing.AccessPrefs;
import com.pelvaro.wing.types.AppAccessMethod;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.BandwidthProfile;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.KeyPassthroughOption;
import com.pelvaro.wing.util.Locales;
import com.pelvaro.wing.util.Sets;
import com.pelvaro.wing.util.Strings;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stores launch preferences.
 */
public class UserPreferences {

    // a null field is taken to mean it is not set
    private String authMethod = null;

    // use a null for anytime you don't have a value set
    private AppDisplaySize appDisplaySize = null;
    /**
     * Boolean fields have three states: TRUE, FALSE and null for unset. isOn gives null for a
     * missing or empty map value and writeOn removes the key for null, so an unset flag stays
     * unset through a save and reload.
     */
    private Boolean useSeamless = null;
    private KeyPassthroughOption keyPassthrough = null;
    private ColorDepth colorDepth = null;
    private AudioQuality audioQuality = null;
    private Boolean printerEnabled = null;
    private Boolean specialFolderRedirectionEnabled = null;
    private Boolean virtualCOMPortEnabled = null;
    private Boolean rememberFolder = null;

    // use a null for anytime you don't have a value set
    private Boolean useSilentAuth = null;

    private LayoutType layoutType = null;
    private MPSClientType clientType = null;
    private AppAccessMethod appAccessMethod = null;
    /**
     * Null and an empty set differ: null means unset and is filled in by overriddenBy, while an
     * empty set is a choice of no packages and is saved as an empty string.
     */
    private Set javaClientPackages = null;  // set of JavaPackage objects
    private BandwidthProfile bandwidth = null;

    private ReconnectOption reconnectAtLoginAction = null;
    private ReconnectOption reconnectButtonAction = null;
    private Boolean logoffApps = null;

    /**
     * Stored and saved as given text; no parsing or checking is applied to it.
     */
    private String currentTab = null;

    /**
     * Saved as text through Locales.toString and read back through Locales.fromString under the
     * locale key.
     */
    private Locale locale = null;

    private String loginDomainPreference = null;

    // use a null for anytime you don't have a value set
    private Boolean forcedClient = null;

    private Boolean showSearch = null;
    private Boolean showHints = null;
    /**
     * fontSmoothing has no map key, so the map constructor leaves it null and saveTo does not
     * write it; only the configuration constructor, getDefaults, copyFrom and overriddenBy give it
     * a value.
     */
    private Boolean fontSmoothing = null;

    // Map<String, String>; value = folderPath
    private HashMap currentFolders = null;

    // Map<String, ApplicationView>; value = view style enum
    private HashMap viewStyles = null;
    /**
     * A single value, unlike viewStyles; restrictedBy replaces it with the default when the
     * filter's allowed compact styles do not contain it.
     */
    private CompactApplicationView compactViewStyle = null;

    /**
     * Session map keys, one per saved preference, except that the display size spreads over the
     * window type, width, height and scale keys. The map constructor and saveTo must use the same
     * key for each field.
     */
    private static final String KEY_AUTHMETHOD = "NFuse_AuthMethod";
    private static final String KEY_WINDOWSEAMLESS = "NFuse_WindowSeamless";
    private static final String KEY_WINDOWTYPE = "NFuse_WindowType";
    private static final String KEY_WINDOWWIDTH = "NFuse_WindowWidth";
    private static final String KEY_WINDOWHEIGHT = "NFuse_WindowHeight";
    private static final String KEY_WINDOWSCALE = "NFuse_WindowScale";
    private static final String KEY_VIRTUALCOMPORT = "NFuse_VirtualCOMPortEmulation";
    private static final String KEY_PRINTER = "NFuse_Printer";
    private static final String KEY_SPECIALFOLDERREDIRECTION = "NFuse_SpecialFolderRedirection";
    private static final String KEY_KEYPASSTHROUGH = "NFuse_TransparentKeyPassthrough";
    private static final String KEY_WINDOWCOLORS = "NFuse_WindowColors";
    private static final String KEY_ICAAUDIOTYPE = "NFuse_IcaAudioType";
    private static final String KEY_REMEMBERFOLDER = "NFuse_RememberFolder";
    private static final String KEY_UILAYOUT = "NFuse_UILayout";
    /**
     * Client type is saved under the launch method key; the key text, not the constant's name, is
     * what stored maps hold.
     */
    private static final String KEY_CLIENTTYPE = "NFuse_LaunchMethod";
    private static final String KEY_APPACCESSMETHOD = "NFuse_AppAccessMethod";
    private static final String KEY_BANDWIDTH = "NFuse_Bandwidth";
    private static final String KEY_RECONNECTLOGIN = "NFuse_ReconnectAtLogin";
    private static final String KEY_RECONNECTBUTTON = "NFuse_ReconnectButton";
    private static final String KEY_LOGOFFAPPS = "NFuse_LogoffApps";
    private static final String KEY_CURRENTFOLDER = "NFuse_CurrentFolder";
    private static final String KEY_JAVACLIENTPACKAGES = "NFuse_JavaClientPackages";
    private static final String KEY_LOCALE = "NFuse_Locale";
    private static final String KEY_SILENTAUTH = "NFuse_SilentAuthentication";
    private static final String KEY_LOGIN_DOMAIN_PREFERENCE = "NFuse_LoginDomainPreference";
    private static final String KEY_FORCED_CLIENT = "NFuse_ForcedClient";
    private static final String KEY_VIEWSTYLE = "NFuse_ViewStyle";
    private static final String KEY_COMPACTVIEWSTYLE = "NFuse_CompactViewStyle";
    private static final String KEY_SHOWSEARCH = "NFuse_ShowSearch";
    private static final String KEY_SHOWHINTS = "NFuse_ShowHints";
    private static final String KEY_CURRENTTAB = "NFuse_CurrentTab";

    /**
     * Leaves every field null, so nothing counts as set; getDefaults starts from this and assigns
     * its values directly.
     */
    public UserPreferences() {
    }

    /**
     * Construct a UserPreferences object from the values stored in the given map.
     */
    public UserPreferences(final Map inputMap) {

        // get the raw values
        authMethod = getStringValue(inputMap, KEY_AUTHMETHOD);

        // verify that what we read is known to the system and clear it if not
        authMethod = AuthMethod.checkValidAuthMethod(authMethod) ? authMethod : null;

        // Keys absent from the map reach each conversion as null through getStringValue; isOn
        // turns null into null, so a missing flag stays unset. The display size is assembled from
        // four separate keys.
        appDisplaySize = readAppDisplaySize(inputMap);
        useSeamless = isOn(getStringValue(inputMap, KEY_WINDOWSEAMLESS));
        keyPassthrough = KeyPassthroughOption.fromString(
            getStringValue(inputMap, KEY_KEYPASSTHROUGH));
        // The color depth is stored as a numeric code string and mapped back by readColorDepth;
        // unknown codes give null.
        colorDepth = readColorDepth(inputMap);
        audioQuality = AudioQuality.fromString(getStringValue(inputMap, KEY_ICAAUDIOTYPE));
        printerEnabled = isOn(getStringValue(inputMap, KEY_PRINTER));
        specialFolderRedirectionEnabled = isOn(getStringValue(inputMap, KEY_SPECIALFOLDERREDIRECTION));
        virtualCOMPortEnabled = isOn(getStringValue(inputMap, KEY_VIRTUALCOMPORT));
        rememberFolder = isOn(getStringValue(inputMap, KEY_REMEMBERFOLDER));
        useSilentAuth = isOn(getStringValue(inputMap, KEY_SILENTAUTH));

        layoutType = LayoutType.fromString(getStringValue(inputMap, KEY_UILAYOUT));
        clientType = MPSClientType.fromString(getStringValue(inputMap, KEY_CLIENTTYPE));
        appAccessMethod = AppAccessMethod.fromString(getStringValue(inputMap, KEY_APPACCESSMETHOD));
        // A comma-separated list: null when the key is absent, an empty set when the stored value
        // is blank.
        javaClientPackages = readJavaClientPackages(getStringValue(inputMap, KEY_JAVACLIENTPACKAGES));
        bandwidth = BandwidthProfile.fromString(getStringValue(inputMap, KEY_BANDWIDTH));

        reconnectAtLoginAction =
            ReconnectOption.fromString(getStringValue(inputMap, KEY_RECONNECTLOGIN));
        reconnectButtonAction =
            ReconnectOption.fromString(getStringValue(inputMap, KEY_RECONNECTBUTTON));
        logoffApps = isOn(getStringValue(inputMap, KEY_LOGOFFAPPS));

        locale = readLocale(inputMap);
        loginDomainPreference = getStringValue(inputMap, KEY_LOGIN_DOMAIN_PREFERENCE);
        forcedClient = isOn(getStringValue(inputMap, KEY_FORCED_CLIENT));

        // Both maps are parsed from the braces-and-commas text that HashMap.toString produces,
        // which is what saveTo writes for them; viewStyles also drops entries whose value
        // ApplicationView.fromString returns null for.
        currentFolders = readStringMap(getStringValue(inputMap, KEY_CURRENTFOLDER));
        viewStyles = readApplicationViewMap(getStringValue(inputMap, KEY_VIEWSTYLE));
        compactViewStyle = CompactApplicationView.fromString(getStringValue(inputMap, KEY_COMPACTVIEWSTYLE));

        showSearch = isOn(getStringValue(inputMap, KEY_SHOWSEARCH));
        showHints = isOn(getStringValue(inputMap, KEY_SHOWHINTS));

        currentTab = getStringValue(inputMap, KEY_CURRENTTAB);
    }

    /**
     * Seeds preferences from the site configuration's defaults. Fields it does not touch, such as
     * authMethod, appDisplaySize, colorDepth, audioQuality, bandwidth and locale, stay null and so
     * count as unset when this object is layered with overriddenBy.
     */
    public UserPreferences(final WIConfiguration config) {

        // The selected packages are added to a new set owned by this object, so later changes to
        // that set do not reach the configuration's collection.
        javaClientPackages = new HashSet();
        Sets.addAll(javaClientPackages, config.getClientDeploymentConfiguration().getJavaClientConfig().getSelectedPackages());

        clientType = config.getClientDeploymentConfiguration().getDefaultClient();
        appAccessMethod = config.getAppAccessMethodConfiguration().getDefaultAppAccessMethod();

        // Each flag here is wrapped in a new Boolean object, so these values are set to TRUE or
        // FALSE, never null.
        specialFolderRedirectionEnabled = new Boolean(config
            .getClientConnectionConfiguration()
            .getSpecialFolderRedirectionEnabled());
        virtualCOMPortEnabled = new Boolean(config
            .getClientConnectionConfiguration()
            .getVirtualCOMEnabled());
        keyPassthrough = config
            .getClientConnectionConfiguration()
            .getKeyPassthrough();

        layoutType = config
            .getUIConfiguration()
            .getSiteLayout();

        reconnectAtLoginAction = config
            .getWorkspaceControlConfiguration()
            .getReconnectAtLogin();
        reconnectButtonAction = config
            .getWorkspaceControlConfiguration()
            .getReconnectButton();
        logoffApps = new Boolean(config
            .getWorkspaceControlConfiguration()
            .getLogOffAppsEnabled());

        compactViewStyle = config
            .getUIConfiguration()
            .getDefaultCompactViewStyle();

        showSearch = new Boolean(config
            .getUIConfiguration()
            .getShowSearch());

        showHints = new Boolean(config
            .getUIConfiguration()
            .getShowHints());

        fontSmoothing = new Boolean(config
            .getClearTypeRemotingConfiguration()
            .getAllowFontSmoothing());

        useSilentAuth = new Boolean(config
            .getAuthenticationConfiguration()
            .getAutoLoginDefault());
    }

    /**
     * Copy constructor; see copyFrom for which fields get their own copy and which are shared with
     * the source.
     */
    public UserPreferences(UserPreferences from) {
        copyFrom(from);
    }

    /**
     * Built-in fallback values. Fields assigned null here have no built-in default, so layering
     * onto these defaults with overriddenBy leaves them null unless the override sets them.
     */
    public static UserPreferences getDefaults() {

        UserPreferences rc = new UserPreferences();

        rc.authMethod = "Explicit";
        rc.appDisplaySize = null;
        rc.useSeamless = Boolean.TRUE;
        rc.keyPassthrough = KeyPassthroughOption.FULL_SCREEN_ONLY;
        rc.colorDepth = null;
        rc.audioQuality = null;
        rc.printerEnabled = Boolean.TRUE;
        rc.specialFolderRedirectionEnabled = null;
        rc.virtualCOMPortEnabled = Boolean.FALSE;
        rc.rememberFolder = Boolean.TRUE;
        rc.useSilentAuth = null;

        rc.layoutType = LayoutType.AUTO;
        rc.clientType = MPSClientType.LOCAL_ICA;
        rc.appAccessMethod = AppAccessMethod.REMOTE;
        rc.bandwidth = null;

        rc.reconnectAtLoginAction = ReconnectOption.DISCONNECTED_AND_ACTIVE;
        rc.reconnectButtonAction = ReconnectOption.DISCONNECTED_AND_ACTIVE;
        rc.logoffApps = Boolean.TRUE;

        rc.currentFolders = null;
        rc.locale = null;
        // A fresh set on each call, so a caller may change the returned packages without affecting
        // other default objects.
        rc.javaClientPackages = new HashSet();
        rc.javaClientPackages.add(JavaPackage.CONFIG_UI);
        rc.javaClientPackages.add(JavaPackage.PRINTER_MAPPING);

        rc.loginDomainPreference = null;
        rc.forcedClient = Boolean.FALSE;
        rc.viewStyles = null;
        rc.compactViewStyle = CompactApplicationView.LIST;

        rc.showSearch = Boolean.TRUE;
        rc.showHints = Boolean.TRUE;
        rc.fontSmoothing = Boolean.TRUE;
        rc.currentTab = null;

        return rc;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    /**
     * Stores the value without the AuthMethod validity check that the map constructor applies.
     */
    public void setAuthMethod(final String authMethod) {
        this.authMethod = authMethod;
    }

    public AppDisplaySize getAppDisplaySize() {
        return appDisplaySize;
    }

    public void setAppDisplaySize(final AppDisplaySize appDisplaySize) {
        this.appDisplaySize = appDisplaySize;
    }

    public Boolean getUseSeamless() {
        return useSeamless;
    }

    public void setUseSeamless(Boolean useSeamless) {
        this.useSeamless = useSeamless;
    }

    public Boolean getVirtualCOMPortEnabled() {
        return virtualCOMPortEnabled;
    }

    public void setVirtualCOMPortEnabled(Boolean virtualCOMPortEnabled) {
        this.virtualCOMPortEnabled = virtualCOMPortEnabled;
    }

    public Boolean getPrinterEnabled() {
        return printerEnabled;
    }

    public void setPrinterEnabled(Boolean printerEnabled) {
        this.printerEnabled = printerEnabled;
    }

    public Boolean getSpecialFolderRedirectionEnabled() {
        return specialFolderRedirectionEnabled;
    }

    public void setSpecialFolderRedirectionEnabled(Boolean specialFolderRedirectionEnabled) {
        this.specialFolderRedirectionEnabled = specialFolderRedirectionEnabled;
    }

    public KeyPassthroughOption getKeyPassthrough() {
        return keyPassthrough;
    }

    public void setKeyPassthrough(final KeyPassthroughOption keyPassthrough) {
        this.keyPassthrough = keyPassthrough;
    }

    public ColorDepth getColorDepth() {
        return colorDepth;
    }

    public void setColorDepth(final ColorDepth colorDepth) {
        this.colorDepth = colorDepth;
    }

    public AudioQuality getAudioQuality() {
        return audioQuality;
    }

    public void setAudioQuality(final AudioQuality audioQuality) {
        this.audioQuality = audioQuality;
    }

    public Boolean getRememberFolder() {
        return rememberFolder;
    }

    public void setRememberFolder(final Boolean rememberFolder) {
        this.rememberFolder = rememberFolder;
    }

    public Boolean getUseSilentAuth() {
        return useSilentAuth;
    }

    public void setUseSilentAuth(final Boolean useSilentAuth) {
        this.useSilentAuth = useSilentAuth;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(final LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public MPSClientType getClientType() {
        return clientType;
    }

    public void setClientType(final MPSClientType clientType) {
        this.clientType = clientType;
    }

    public AppAccessMethod getAppAccessMethod() {
        return appAccessMethod;
    }

    public void setAppAccessMethod(final AppAccessMethod appAccessMethod) {
        this.appAccessMethod = appAccessMethod;
    }

    /**
     * Returns the stored set itself, not a copy, so changes made by the caller alter these
     * preferences.
     */
    public Set getJavaClientPackages() {
        return javaClientPackages;
    }

    /**
     * Keeps the given set by reference; null marks the package list as unset.
     */
    public void setJavaClientPackages(Set javaClientPackages) {
        this.javaClientPackages = javaClientPackages;
    }

    public BandwidthProfile getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(final BandwidthProfile bandwidth) {
        this.bandwidth = bandwidth;
    }

    public ReconnectOption getReconnectAtLoginAction() {
        return reconnectAtLoginAction;
    }

    public void setReconnectAtLoginAction(final ReconnectOption reconnectAtLoginAction) {
        this.reconnectAtLoginAction = reconnectAtLoginAction;
    }

    public ReconnectOption getReconnectButtonAction() {
        return reconnectButtonAction;
    }

    public void setReconnectButtonAction(final ReconnectOption reconnectButtonAction) {
        this.reconnectButtonAction = reconnectButtonAction;
    }

    public Boolean getLogoffApps() {
        return logoffApps;
    }

    public void setLogoffApps(final Boolean logoffApps) {
        this.logoffApps = logoffApps;
    }

    public HashMap getCurrentFolders() {
        return currentFolders;
    }

    public void setCurrentFolders(final HashMap currentFolders) {
        this.currentFolders = currentFolders;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(final Locale locale) {
        this.locale = locale;
    }

    public Boolean getForcedClient() {
        return forcedClient;
    }

    public void setForcedClient(final Boolean forcedClient) {
        this.forcedClient = forcedClient;
    }

    public HashMap getViewStyles() {
        return viewStyles;
    }

    public void setViewStyles(final HashMap viewStyles) {
        this.viewStyles = viewStyles;
    }

    public CompactApplicationView getCompactViewStyle() {
        return compactViewStyle;
    }

    public void setCompactViewStyle(final CompactApplicationView compactViewStyle) {
        this.compactViewStyle = compactViewStyle;
    }

    public Boolean getShowSearch() {
        return showSearch;
    }

    public void setShowSearch(final Boolean showSearch) {
        this.showSearch = showSearch;
    }

    public Boolean getShowHints() {
        return showHints;
    }

    public void setShowHints(final Boolean showHints) {
        this.showHints = showHints;
    }

    /**
     * Reads the fontSmoothing field; there is no matching setter, so it changes only through the
     * constructors, getDefaults, copyFrom and the layering methods.
     */
    public Boolean getAllowFontSmoothing() {
        return fontSmoothing;
    }

    /**
     * Return a modified user preferences object where all disabled capabilities are set to the defaults
     * present in the second argument.
     */
    public UserPreferences restrictedBy(final UserPreferencesFilter allowedCaps, final UserPreferences defaults) {

        // Works on a copy made by the copy constructor; every field reset below assigns to that
        // copy.
        UserPreferences restricted = new UserPreferences(this);

        // A null allowed list leaves the auth method alone; otherwise any method the list does not
        // contain is replaced by the default.
        if ((allowedCaps.getAllowedAuthMethods() != null)
                && (!allowedCaps.getAllowedAuthMethods().contains(restricted.getAuthMethod()))) {
            restricted.setAuthMethod(defaults.getAuthMethod());
        }

        // Display size and the seamless flag are both governed by the one window-size capability,
        // so they are reset together.
        if (!allowedCaps.getAllowWindowSize()) {
            restricted.setAppDisplaySize(defaults.getAppDisplaySize());
            restricted.setUseSeamless(defaults.getUseSeamless());
        }
        if (!allowedCaps.getAllowKeyPassthrough()) {
            restricted.setKeyPassthrough(defaults.getKeyPassthrough());
        }
        if (!allowedCaps.getAllowWindowColors()) {
            restricted.setColorDepth(defaults.getColorDepth());
        }
        if (!allowedCaps.getAllowAudio()) {
            restricted.setAudioQuality(defaults.getAudioQuality());
        }
        if (!allowedCaps.getAllowPrinterMapping()) {
            restricted.setPrinterEnabled(defaults.getPrinterEnabled());
        }
        if (!allowedCaps.getAllowSpecialFolderRedirection()) {
            restricted.setSpecialFolderRedirectionEnabled(defaults.getSpecialFolderRedirectionEnabled());
        }
        if (!allowedCaps.getAllowVirtualCOM()) {
            restricted.setVirtualCOMPortEnabled(defaults.getVirtualCOMPortEnabled());
        }
        if (!allowedCaps.getAllowLayout()) {
            restricted.setLayoutType(defaults.getLayoutType());
        }
        // Clients pass two checks: a blanket switch that forces the default, then, when the switch
        // is on and an allowed list exists, membership in that list. Example: with allowed clients
        // holding only LOCAL_ICA and a preference of EMBEDDED_RDP, the second branch sets the
        // default client.
        if (!allowedCaps.getAllowClients()) {
            restricted.setClientType(defaults.getClientType());
        } else if ((allowedCaps.getAllowedClients() != null)
                && !allowedCaps.getAllowedClients().contains(restricted.getClientType())) {
            restricted.setClientType(defaults.getClientType());
        }
        // Same two-step check as the client type: a blanket switch, then membership in the allowed
        // list when one is given.
        if (!allowedCaps.getAllowAppAccessMethods()) {
            restricted.setAppAccessMethod(defaults.getAppAccessMethod());
        } else if ((allowedCaps.getAllowedAppAccessMethods() != null)
                && !allowedCaps.getAllowedAppAccessMethods().contains(restricted.getAppAccessMethod())) {
            restricted.setAppAccessMethod(defaults.getAppAccessMethod());
        }
        // The default packages are copied into a new set so the result does not share the defaults
        // object's set; null defaults give null, meaning unset.
        if (!allowedCaps.getAllowJICAPackages()) {
            if (defaults.getJavaClientPackages() == null) {
                restricted.setJavaClientPackages(null);
            } else {
                Set pkgs = new HashSet();
                Sets.addAll(pkgs, defaults.getJavaClientPackages());
                restricted.setJavaClientPackages(pkgs);
            }
        }
        if (!allowedCaps.getAllowBandwidth()) {
            restricted.setBandwidth(defaults.getBandwidth());
        }
        if (!allowedCaps.getAllowReconnectAtLoginAction()) {
            restricted.setReconnectAtLoginAction(defaults.getReconnectAtLoginAction());
        }
        if (!allowedCaps.getAllowReconnectButtonAction()) {
            restricted.setReconnectButtonAction(defaults.getReconnectButtonAction());
        }
        if (!allowedCaps.getAllowLogoffAction()) {
            restricted.setLogoffApps(defaults.getLogoffApps());
        }
        if (!allowedCaps.getAllowLocale()) {
            restricted.setLocale(defaults.getLocale());
        }
        if (!allowedCaps.getAllowRememberFolder()) {
            restricted.rememberFolder = defaults.rememberFolder;
        }
        if (!allowedCaps.getAllowSilentAuth()) {
            restricted.useSilentAuth = defaults.useSilentAuth;
        }
        if (!allowedCaps.getAllowLoginDomainPreference()) {
            restricted.setLoginDomainPreference(defaults.getLoginDomainPreference());
        }
        if (!allowedCaps.getAllowUserToForceClients()) {
            restricted.setForcedClient(defaults.getForcedClient());
        }

        // Removes, in place, any view style whose value is not in the allowed set; a null allowed
        // set empties the map.
        filterMap(restricted.viewStyles, allowedCaps.getAllowedViewStyles());
        // No on/off switch applies here: the compact style is kept only if the allowed set
        // contains it, otherwise the default replaces it.
        if (!allowedCaps.getAllowedCompactViewStyles()
                .contains(restricted.compactViewStyle)) {
            restricted.compactViewStyle = defaults.compactViewStyle;
        }

        if (!allowedCaps.getAllowShowSearch()) {
            restricted.showSearch = defaults.showSearch;
        }
        if (!allowedCaps.getAllowShowHints()) {
            restricted.showHints = defaults.showHints;
        }
        if (!allowedCaps.getAllowFontSmoothing()) {
            restricted.fontSmoothing = defaults.fontSmoothing;
        }

        return restricted;
    }

    /**
     * Filters the given map so that the only remaining entries are those
     * whose value is present in the allowed set.
     */
    private void filterMap(Map map, Set allowedValues) {
        // A null map means the preference is unset and there is nothing to filter.
        if (map == null) {
            return;
        }

        // A null allowed set is treated as allowing nothing, so every entry is removed.
        if (allowedValues == null) {
            map.clear();
        } else {
            // Removal goes through the key-set iterator, which removes the entry from the map
            // itself and avoids the ConcurrentModificationException that calling map.remove during
            // iteration would raise.
            Iterator i = map.keySet().iterator();
            while (i.hasNext()) {
                // Example: with entries a mapped to X and b mapped to Y and an allowed set holding
                // only Y, entry a is removed and b stays.
                if (! allowedValues.contains(map.get(i.next()))) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Return a copy of the given preferences where all unset preference values are
     * filled in from this object.
     */
    public UserPreferences overriddenBy(final UserPreferences override) {

        // The override is copied first, then each of its null fields takes this object's value, so
        // non-null override values always win. Example: an override with clientType null and
        // layoutType set keeps its own layout and takes this object's client type.
        UserPreferences modified = new UserPreferences(override);

        if (modified.authMethod == null) {
            modified.authMethod = this.authMethod;
        }

        // Display size and seamless are inherited as a pair, and only when both are unset; if the
        // override sets either one, neither comes from this object, so the two never mix sources.
        if ((modified.appDisplaySize == null) && (modified.useSeamless == null)) {
            modified.appDisplaySize = this.appDisplaySize;
            modified.useSeamless = this.useSeamless;
        }

        if (modified.colorDepth == null) {
            modified.colorDepth = this.colorDepth;
        }
        if (modified.audioQuality == null) {
            modified.audioQuality = this.audioQuality;
        }
        if (modified.printerEnabled == null) {
            modified.printerEnabled = this.printerEnabled;
        }
        if (modified.specialFolderRedirectionEnabled == null) {
            modified.specialFolderRedirectionEnabled = this.specialFolderRedirectionEnabled;
        }
        if (modified.virtualCOMPortEnabled == null) {
            modified.virtualCOMPortEnabled = this.virtualCOMPortEnabled;
        }

        if (modified.rememberFolder == null) {
            modified.rememberFolder = this.rememberFolder;
        }

        if (modified.useSilentAuth == null) {
            modified.useSilentAuth = this.useSilentAuth;
        }

        if (modified.layoutType == null) {
            modified.layoutType = this.layoutType;
        }
        if (modified.clientType == null) {
            modified.clientType = this.clientType;
        }
        if (modified.appAccessMethod == null) {
            modified.appAccessMethod = this.appAccessMethod;
        }
        // The packages are copied into a new set instead of sharing this object's set; when both
        // sides are null the result stays null.
        if ((modified.javaClientPackages == null) && (this.javaClientPackages != null)) {
            modified.javaClientPackages = new HashSet();
            Sets.addAll(modified.javaClientPackages, this.javaClientPackages);
        }
        if (modified.keyPassthrough == null) {
            modified.keyPassthrough = this.keyPassthrough;
        }
        if (modified.bandwidth == null) {
            modified.bandwidth = this.bandwidth;
        }

        if (modified.reconnectAtLoginAction == null) {
            modified.reconnectAtLoginAction = this.reconnectAtLoginAction;
        }
        if (modified.reconnectButtonAction == null) {
            modified.reconnectButtonAction = this.reconnectButtonAction;
        }
        if (modified.logoffApps == null) {
            modified.logoffApps = this.logoffApps;
        }

        // Assigned by reference, not copied, so the result and this object share one folder map;
        // viewStyles below is handled the same way.
        if (modified.currentFolders == null) {
            modified.currentFolders = this.currentFolders;
        }

        if (modified.locale == null) {
            modified.locale = this.locale;
        }

        if (modified.loginDomainPreference == null) {
            modified.loginDomainPreference = this.loginDomainPreference;
        }

        if (modified.forcedClient == null) {
            modified.forcedClient = this.forcedClient;
        }

        if (modified.viewStyles == null) {
            modified.viewStyles = this.viewStyles;
        }

        if (modified.compactViewStyle == null) {
            modified.compactViewStyle = this.compactViewStyle;
        }

        if (modified.showSearch == null) {
            modified.showSearch = this.showSearch;
        }
        if (modified.showHints == null) {
            modified.showHints = this.showHints;
        }
        if (modified.fontSmoothing == null) {
            modified.fontSmoothing = this.fontSmoothing;
        }
        if (modified.currentTab == null) {
            modified.currentTab = currentTab;
        }

        return modified;
    }

    /**
     * Copy preference values from the given user preferences into this object.
     */
    public void copyFrom(final UserPreferences prefs) {
        // Fields are assigned directly; only javaClientPackages gets its own set, while
        // currentFolders and viewStyles stay shared with prefs.
        this.authMethod = prefs.authMethod;
        this.appDisplaySize = prefs.appDisplaySize;
        this.useSeamless = prefs.useSeamless;
        this.keyPassthrough = prefs.keyPassthrough;
        this.colorDepth = prefs.colorDepth;
        this.audioQuality = prefs.audioQuality;
        this.printerEnabled = prefs.printerEnabled;
        this.specialFolderRedirectionEnabled = prefs.specialFolderRedirectionEnabled;
        this.virtualCOMPortEnabled = prefs.virtualCOMPortEnabled;
        this.rememberFolder = prefs.rememberFolder;
        this.useSilentAuth = prefs.useSilentAuth;
        this.layoutType = prefs.layoutType;
        this.clientType = prefs.clientType;
        this.appAccessMethod = prefs.appAccessMethod;
        this.bandwidth = prefs.bandwidth;
        this.reconnectAtLoginAction = prefs.reconnectAtLoginAction;
        this.reconnectButtonAction = prefs.reconnectButtonAction;
        this.logoffApps = prefs.logoffApps;
        this.currentFolders = prefs.currentFolders;
        this.locale = prefs.locale;

        // A null set stays null so an unset package list remains unset in the copy rather than
        // becoming an empty choice.
        if (prefs.javaClientPackages != null) {
            this.javaClientPackages = new HashSet();
            Sets.addAll(this.javaClientPackages, prefs.javaClientPackages);
        } else {
            this.javaClientPackages = null;
        }

        this.loginDomainPreference = prefs.loginDomainPreference;

        this.forcedClient = prefs.forcedClient;

        this.viewStyles = prefs.viewStyles;
        this.compactViewStyle = prefs.compactViewStyle;
        this.showSearch = prefs.showSearch;
        this.showHints = prefs.showHints;
        this.fontSmoothing = prefs.fontSmoothing;
        this.currentTab = prefs.currentTab;
    }

    /**
     * Pushes the launch-related preferences into the given AccessPrefs. Display, audio, printer
     * and other nullable values pass through unchanged, nulls included, while the client type, COM
     * port flag and font smoothing mode are derived below.
     */
    public void updateAccessPrefs(final AccessPrefs accessPrefs) {

        accessPrefs.setSeamless(getUseSeamless());
        accessPrefs.setAppDisplaySize(getAppDisplaySize());
        accessPrefs.setKeyPassthroughOption(getKeyPassthrough());
        accessPrefs.setBandwidthProfile(getBandwidth());

        accessPrefs.setColorDepth(getColorDepth());
        accessPrefs.setAudioQuality(getAudioQuality());

        accessPrefs.setPrinterEnabled(getPrinterEnabled());
        accessPrefs.setSpecialFolderRedirectionEnabled(getSpecialFolderRedirectionEnabled());

        accessPrefs.setVirtualCOMPortEnabled(getVirtualCOMPortEnabled());
        // The COM port flag is TRUE only when virtual COM emulation is TRUE; FALSE and null both
        // give null, not FALSE.
        accessPrefs.setCOMPortEnabled(Boolean.TRUE.equals(getVirtualCOMPortEnabled()) ? Boolean.TRUE : null);

        ClientType launchMethod;
        // Only a REMOTE access method leads to RDP or ICA_30; any other method, including an unset
        // null one, gives RADE. Example: REMOTE with LOCAL_ICA gives ICA_30, and REMOTE with
        // EMBEDDED_RDP gives RDP.
        if (getAppAccessMethod() == AppAccessMethod.REMOTE) {
            if (getClientType() == MPSClientType.EMBEDDED_RDP) {
                launchMethod = ClientType.RDP;
            } else {
                launchMethod = ClientType.ICA_30;
            }
        } else {
            launchMethod = ClientType.RADE;
        }
        accessPrefs.setClientType(launchMethod);

        accessPrefs.setLocale(locale);

        ClearTypeRemoting fontSmoothing;
        // Only an explicit TRUE gives the client-default smoothing mode; FALSE and null both give
        // FONT_SMOOTHING_NONE.
        if (Boolean.TRUE.equals(getAllowFontSmoothing())) {
            fontSmoothing = new ClearTypeRemoting(ClearTypeRemoting.FONT_SMOOTHING_CLIENT_DEFAULT);
        } else {
            fontSmoothing = new ClearTypeRemoting(ClearTypeRemoting.FONT_SMOOTHING_NONE);
        }
        accessPrefs.setAllowFontSmoothing(fontSmoothing);
    }

    public String getLoginDomainPreference() {
        return loginDomainPreference;
    }

    public void setLoginDomainPreference(final String loginDomainPreference) {
        this.loginDomainPreference = loginDomainPreference;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(String tab) {
        this.currentTab = tab;
    }

    /**
     * Writes each preference under its key as text the map constructor reads back. Null values
     * remove their key, so a later load sees them as unset rather than finding a value left from
     * an earlier save.
     */
    public void saveTo(final Map sessionMap) {
        writeObject(sessionMap, KEY_AUTHMETHOD, authMethod);
        writeAppDisplaySize(sessionMap, appDisplaySize);
        // Must come after writeAppDisplaySize: for a seamless size that call puts On under the
        // seamless key, and this line then replaces it with useSeamless, or removes it when
        // useSeamless is null.
        writeOn(sessionMap, KEY_WINDOWSEAMLESS, useSeamless);
        writeColorDepth(sessionMap, colorDepth);
        writeObject(sessionMap, KEY_KEYPASSTHROUGH, keyPassthrough);
        writeObject(sessionMap, KEY_ICAAUDIOTYPE, audioQuality);
        writeOn(sessionMap, KEY_PRINTER, printerEnabled);
        writeOn(sessionMap, KEY_SPECIALFOLDERREDIRECTION, specialFolderRedirectionEnabled);
        writeOn(sessionMap, KEY_VIRTUALCOMPORT, virtualCOMPortEnabled);
        writeOn(sessionMap, KEY_REMEMBERFOLDER, rememberFolder);
        writeOn(sessionMap, KEY_SILENTAUTH, useSilentAuth);
        writeObject(sessionMap, KEY_UILAYOUT, layoutType);
        writeObject(sessionMap, KEY_CLIENTTYPE, clientType);
        writeObject(sessionMap, KEY_APPACCESSMETHOD, appAccessMethod);
        // A null set removes the key, while an empty set writes an empty string that reads back as
        // an empty set.
        writeObjectCollection(sessionMap, KEY_JAVACLIENTPACKAGES, javaClientPackages);
        writeObject(sessionMap, KEY_BANDWIDTH, bandwidth);
        writeObject(sessionMap, KEY_RECONNECTLOGIN, reconnectAtLoginAction);
        writeObject(sessionMap, KEY_RECONNECTBUTTON, reconnectButtonAction);
        writeOn(sessionMap, KEY_LOGOFFAPPS, logoffApps);
        // The map's toString text, such as {a=/x, b=/y}, is the format readStringMap parses back.
        writeObject(sessionMap, KEY_CURRENTFOLDER, currentFolders);
        // A null locale is still passed to Locales.toString; writeObject removes the key only if
        // that call returns null.
        writeObject(sessionMap, KEY_LOCALE, Locales.toString(locale));
        writeObject(sessionMap, KEY_LOGIN_DOMAIN_PREFERENCE, loginDomainPreference);
        writeOn(sessionMap, KEY_FORCED_CLIENT, forcedClient);
        writeObject(sessionMap, KEY_VIEWSTYLE, viewStyles);
        writeObject(sessionMap, KEY_COMPACTVIEWSTYLE, compactViewStyle);
        writeOn(sessionMap, KEY_SHOWSEARCH, showSearch);
        writeOn(sessionMap, KEY_SHOWHINTS, showHints);
        writeObject(sessionMap, KEY_CURRENTTAB, currentTab);
    }

    public String toString() {

        return new StringBuffer()
            .append("Auth Method: ").append(authMethod).append("\n")
            .append("App Display Size: ").append(appDisplaySize).append("\n")
            .append("Use Seamless: ").append(useSeamless).append("\n")
            .append("Windows Key Passthrough: ").append(keyPassthrough).append("\n")
            .append("Color Depth: ").append(colorDepth).append("\n")
            .append("Audio Quality: ").append(audioQuality).append("\n")
            .append("Printer Mapping: ").append(printerEnabled).append("\n")
            .append("Special Folder Redirection: ").append(specialFolderRedirectionEnabled).append("\n")
            .append("Virtual COM Port Emulation: ").append(virtualCOMPortEnabled).append("\n")
            .append("Remember Folder: ").append(rememberFolder).append("\n")
            .append("Silent Authentication: ").append(useSilentAuth).append("\n")
            .append("Layout Type: ").append(layoutType).append("\n")
            .append("Client Type: ").append(clientType).append("\n")
            .append("App Access Method: ").append(appAccessMethod).append("\n")
            .append("Java Packages: ").append(javaClientPackages).append("\n")
            .append("Bandwidth: ").append(bandwidth).append("\n")
            .append("Reconnect At Login: ").append(reconnectAtLoginAction).append("\n")
            .append("Reconnect Button: ").append(reconnectButtonAction).append("\n")
            .append("Logoff Apps: ").append(logoffApps).append("\n")
            .append("Current Folders: ").append(currentFolders).append("\n")
            .append("Locale: ").append(locale).append("\n")
            .append("Prefered Login Domain: ").append(loginDomainPreference).append("\n")
            .append("Forced Client: ").append(forcedClient).append("\n")
            .append("View Styles: ").append(viewStyles).append("\n")
            .append("Compact View Style: ").append(compactViewStyle).append("\n")
            .append("Show Search: ").append(showSearch).append("\n")
            .append("Show Hints: ").append(showHints).append("\n")
            .append("Current Tab: ").append(currentTab).append("\n")
            .toString();

    }

    //
    // Static parsing utilities
    //

    /**
     * Return the appropriate value found in the map for all the appdisplaysize keys
     */
    private static AppDisplaySize readAppDisplaySize(final Map map) {

        // The window type key selects how the other three keys are read; all four default to an
        // empty string when absent, so the comparisons below never see null.
        AppDisplaySize rc = null;

        String windowType = getStringValue(map, KEY_WINDOWTYPE, "");
        String windowWidthStr = getStringValue(map, KEY_WINDOWWIDTH, "");
        String windowHeightStr = getStringValue(map, KEY_WINDOWHEIGHT, "");
        String windowScaleStr = getStringValue(map, KEY_WINDOWSCALE, "");

        // Type names are matched ignoring case; a missing, empty or default type means no size
        // set, and an unrecognised type also falls through every branch to null.
        if ((windowType.length() == 0) || "default".equalsIgnoreCase(windowType)) {

            rc = null;

        } else if ("percent".equalsIgnoreCase(windowType)) {

            // Any scale that fails to parse or lies outside 1 to 100 becomes 80; the range check
            // throws NumberFormatException so both failures share the one fallback. Example: scale
            // 150 or abc gives 80, scale 50 gives 50.
            int percent = -1;
            try {
                percent = Integer.parseInt(windowScaleStr);
                if ((percent <= 0) || (percent > 100)) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException nfe) {
                percent = 80;
            }
            rc = AppDisplaySize.fromPercentage(percent);

        } else if ("seamless".equalsIgnoreCase(windowType)) {

            rc = AppDisplaySize.fromSeamless();

        } else if ("fullscreen".equalsIgnoreCase(windowType)) {

            rc = AppDisplaySize.fromFullScreen();

        } else if ("pixels".equalsIgnoreCase(windowType)) {

            // Width and height are checked together: if either fails to parse or falls outside 1
            // to 0x8000, both become 640 by 480. Example: width 1024 with height 0 gives 640 by
            // 480, not 1024 by 480.
            long width = 0;
            long height = 0;
            try {
                width = Long.parseLong(windowWidthStr);
                height = Long.parseLong(windowHeightStr);
                if ((width < 1) || (height < 1) || (width > 0x8000) || (height > 0x8000)) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException nfe) {
                width = 640;
                height = 480;
            }
            rc = AppDisplaySize.fromPixels(width, height);
        }

        return rc;
    }

    /**
     * Counterpart of readAppDisplaySize: writes the type key plus only the keys that type needs.
     */
    private static void writeAppDisplaySize(final Map map, final AppDisplaySize appDisplaySize) {

        // All four keys are cleared first so values from an earlier size, such as a scale left
        // after switching to pixels, are not read back alongside the new type.
        map.remove(KEY_WINDOWTYPE);
        map.remove(KEY_WINDOWHEIGHT);
        map.remove(KEY_WINDOWWIDTH);
        map.remove(KEY_WINDOWSCALE);

        // A null size leaves all keys removed, which readAppDisplaySize reads back as null.
        if (appDisplaySize != null) {
            if (appDisplaySize.isFullScreen()) {
                map.put(KEY_WINDOWTYPE, "fullscreen");
            } else if (appDisplaySize.isPercentage()) {
                map.put(KEY_WINDOWTYPE, "percent");
                map.put(KEY_WINDOWSCALE, "" + appDisplaySize.getPercentage());
            } else if (appDisplaySize.isPixels()) {
                map.put(KEY_WINDOWTYPE, "pixels");
                map.put(KEY_WINDOWWIDTH, "" + appDisplaySize.getWidth());
                map.put(KEY_WINDOWHEIGHT, "" + appDisplaySize.getHeight());
            } else if (appDisplaySize.isSeamless()) {
                // When called from saveTo, the seamless value written here is then replaced or
                // removed by the writeOn call for useSeamless.
                map.put(KEY_WINDOWTYPE, "seamless");
                map.put(KEY_WINDOWSEAMLESS, "On");
            }
        }
    }

    private static ColorDepth readColorDepth(final Map map) {

        ColorDepth rc = null;

        // Only the exact codes 1, 2, 4 and 8 map to a depth; any other text, including an empty or
        // absent value, gives null.
        String value = getStringValue(map, KEY_WINDOWCOLORS, "");
        if ("1".equals(value)) {
            rc = ColorDepth.COLOR_16;
        } else if ("2".equals(value)) {
            rc = ColorDepth.COLOR_256;
        } else if ("4".equals(value)) {
            rc = ColorDepth.COLOR_HIGH;
        } else if ("8".equals(value)) {
            rc = ColorDepth.COLOR_TRUE;
        } else {
            rc = null;
        }

        return rc;
    }

    /**
     * Writes the depth's toICA code as text, or removes the key when no depth is set.
     */
    private static void writeColorDepth(final Map map, final ColorDepth depth) {

        if (depth == null) {
            map.remove(KEY_WINDOWCOLORS);
        } else {
            map.put(KEY_WINDOWCOLORS, "" + depth.toICA());
        }
    }

    /**
     * The raw string, null when the key is absent, is converted by Locales.fromString, the
     * counterpart of the Locales.toString call in saveTo.
     */
    private static Locale readLocale(final Map map) {

        String value = getStringValue(map, KEY_LOCALE);
        return Locales.fromString(value);
    }

    /**
     * Three cases: null input gives null (unset), blank input gives an empty set, and otherwise
     * each comma-separated name is trimmed and converted by JavaPackage.fromString. Example: x, y
     * gives a set built from fromString(x) and fromString(y); a repeated name adds only one
     * element because the result is a set.
     */
    private static Set readJavaClientPackages(final String packages) {

        if (packages == null) {
            return null;
        }

        Set result = new HashSet();
        if (packages.trim().length() != 0) {
            String[] pkgList = Strings.split(packages, ',');
            for (int i = 0; i < pkgList.length; ++i) {
                result.add(JavaPackage.fromString(pkgList[i].trim()));
            }
        }

        return result;
    }

    /**
     * Parses the text HashMap.toString produces, such as {a=/x, b=/y}, back into a map of strings;
     * null input gives null and blank input an empty map.
     */
    private static HashMap readStringMap(String in) {

        if (in == null) {
            return null;
        }

        String pairs;
        int eqPos;

        HashMap ret = new HashMap();

        if (in.trim().length() != 0) {

            // Each comma-separated piece is stripped of surrounding spaces and braces, which
            // removes the leading brace of the first pair and the trailing brace of the last; a
            // comma inside a key or value would split it into separate pieces.
            String[] array = Strings.split(in, ',');

            for (int i = 0; i < array.length; i++) {
                pairs = array[i];

                // qualify pair strings
                if (! Strings.isEmpty(pairs)) {
                    // strip braces etc
                    pairs = Strings.trim(pairs, new char[] { ' ', '{', '}' });

                    // break apart pairs
                    eqPos = pairs.indexOf('=');

                    // A pair needs an equals sign at position 1 or later, so =x with its empty key
                    // and text with no equals sign are skipped, while a= gives key a with an empty
                    // value. A repeated key keeps the last value.
                    if ((eqPos >= 1) && (eqPos < pairs.length())) {
                        ret.put(pairs.substring(0, eqPos).trim(), pairs.substring(eqPos + 1).trim());
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Parses the same text format as readStringMap, then converts each value with
     * ApplicationView.fromString; null input stays null.
     */
    private static HashMap readApplicationViewMap(final String in) {

        HashMap strings = readStringMap(in);
        if (strings == null) {
            return null;
        }

        HashMap ret = new HashMap();

        for (Iterator i = strings.keySet().iterator(); i.hasNext(); ) {
            String key = (String) i.next();
            ApplicationView value = ApplicationView.fromString((String) strings.get(key));
            // Values that fromString returns null for are dropped rather than stored as null
            // entries.
            if (value != null) {
                ret.put(key, value);
            }
        }

        return ret;
    }

    /**
     * Stores On or Off so isOn reads the value back; null removes the key so the flag stays unset.
     */
    private static void writeOn(final Map map, final String key, final Boolean value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value.booleanValue() ? "On" : "Off");
        }
    }

    /**
     * Stores the value's toString text; for enum-like fields the map constructor reads that text
     * back through the type's fromString.
     */
    private void writeObject(final Map map, final String key, final Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value.toString());
        }
    }

    /**
     * Puts a object collection into the given map with the named key.  Entries in the
     * collection ought to have a nice toString() implementation.
     */
    private void writeObjectCollection(final Map map, final String key, final Collection values) {

        // Builds a comma-joined list with no spaces, skipping null elements. Example: elements A,
        // null, B give A,B.
        String savedString = "";

        if (values != null) {
            for (Iterator i = values.iterator(); i.hasNext(); ) {
                final Object option = i.next();
                if (option != null) {
                    String comma = "";
                    // The comma goes before every written element except the first, so null
                    // elements at the start leave no leading comma.
                    if (savedString.length() > 0) {
                        comma = "" + ',';
                    }
                    savedString = "" + savedString
                                    + comma
                                    + option.toString();
                }
            }
            // An empty or all-null collection writes an empty string, which readJavaClientPackages
            // turns into an empty set, distinct from the removed key written for a null
            // collection.
            map.put(key, savedString);
        } else {
            map.remove(key);
        }
    }

    /**
     * Missing or unusable values give null, which the callers treat as unset.
     */
    private static String getStringValue(final Map map, final Object key) {
        return getStringValue(map, key, null);
    }

    /**
     * Accepts either a String or a String array, taking the first element of a non-empty array;
     * any other value type, a missing key or an empty array gives defaultValue.
     */
    private static String getStringValue(final Map map, final Object key, final String defaultValue) {

        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        } else if (value instanceof String) {
            return (String) value;
        } else if (value instanceof String[]) {
            String[] a = (String[]) value;
            if (a.length > 0) {
                return a[0];
            } else {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Three-way parse: null or empty gives null (unset), On in any letter case gives TRUE, and any
     * other text, such as Off or yes, gives FALSE.
     */
    private static Boolean isOn(final String flag) {
        if ((flag == null) || (flag.length() == 0)) {
            return null;
        } else if (flag.equalsIgnoreCase("On")) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
}
