/*
 * Works out which parts of a user's preferences the user may edit, fixing every answer when the
 * filter is built from a WIConfiguration. The constructor fills the view-style,
 * compact-view-style, authentication and client sets and the hints flag in every case. It reads
 * the remaining per-feature flags only when the configuration allows customizing settings as a
 * whole; otherwise they keep their field defaults. Callers then query the getAllow and getAllowed
 * accessors, and setAllowSilentAuth is the only way to change a value afterwards.
 */
package com.pelvaro.wi;

import com.pelvaro.wi.config.WIConfiguration;
import com.pelvaro.wi.types.ApplicationView;
import com.pelvaro.wing.util.Sets;

import java.util.HashSet;
import java.util.Set;

/**
 * Contains the information as to which elements of user preferences are
 * user-editable.
 * 
 */
public class UserPreferencesFilter {
	/**
	 * Holds the IDs that are keys of the configuration's enabled authentication methods map; stays
	 * empty after the no-argument constructor.
	 */
	private Set allowedAuthMethods = new HashSet();
	private boolean windowSize = false;
    private boolean windowColors = false;
    private boolean audio = false;
    /**
     * Starts true and nothing in this class changes it, so getAllowClients always returns true;
     * locale, loginDomainPreference and allowUserToForceClient behave the same way.
     */
    private boolean clients = true;
    private boolean appAccessMethods = false;
    private Set allowedClients = new HashSet();
    private Set allowedAppAccessMethods = new HashSet();
    private boolean JICAPackages = false;
    private boolean reconnectAtLoginAction = false;
    private boolean reconnectButtonAction = false;
    private boolean logoffAction = false;
    private boolean bandwidth = false;
    private boolean printerMapping = false;
    private boolean specialFolderRedirection = false;
    private boolean virtualCOM = false;
    private boolean keyPassthrough = false;
    private boolean layout = false;
    private boolean locale = true;
    /**
     * Becomes true only inside the customize-settings branch and is not read from any
     * configuration flag.
     */
    private boolean rememberFolder = false;
    private boolean useAutoLogin = false;
    private boolean loginDomainPreference = true;
    private boolean allowUserToForceClient = true;
    private Set allowedViewStyles = new HashSet();
    private ApplicationView defaultViewStyle;
    private Set allowedCompactViewStyles = new HashSet();
    private boolean showSearch = false;
    private boolean showHints = false;
    private boolean fontSmoothing = false;
    
    /**
     * Every boolean is copied once here, so a later change to the configuration object does not
     * alter a filter that already exists.
     */
    public UserPreferencesFilter(WIConfiguration config) {
        showHints = config.getUIConfiguration().getAllowCustomizeShowHints();

        Sets.addAll(allowedViewStyles, config.getUIConfiguration().getViewStyles());
        defaultViewStyle = config.getUIConfiguration().getDefaultViewStyle();
        // Keeps only the keys of the enabled-methods map, not the method objects.
        Sets.addAll(allowedAuthMethods, config.getAuthenticationConfiguration().getEnabledMethods().keySet());
        Sets.addAll(allowedClients, config.getClientDeploymentConfiguration().getEnabledClients());
        Sets.addAll(allowedCompactViewStyles, config.getUIConfiguration().getCompactViewStyles());

        // When this is false, every flag assigned in the block keeps its declared false and
        // allowedAppAccessMethods stays empty, whatever the sub-configurations say; for example,
        // getAllowCustomizeAudio returning true still leaves getAllowAudio false.
        if (config.getAllowCustomizeSettings()) {
            windowSize = config.getClientConnectionConfiguration().getAllowCustomizeWinSize();
            windowColors = config.getClientConnectionConfiguration().getAllowCustomizeWinColor();
            audio = config.getClientConnectionConfiguration().getAllowCustomizeAudio();
            appAccessMethods = config.getAppAccessMethodConfiguration().getAllowCustomizeAppAccessMethod();
            // Unlike the other sets, the access-method set is filled only inside this branch.
            Sets.addAll(allowedAppAccessMethods, config.getAppAccessMethodConfiguration().getAppAccessMethods());
            JICAPackages = config.getClientDeploymentConfiguration().getAllowCustomizeJavaPackages();
            reconnectAtLoginAction = config.getWorkspaceControlConfiguration().getAllowCustomizeReconnectAtLogin();
            reconnectButtonAction = config.getWorkspaceControlConfiguration().getAllowCustomizeReconnectButton();
            logoffAction = config.getWorkspaceControlConfiguration().getAllowCustomizeLogOff();
            bandwidth = config.getClientConnectionConfiguration().getAllowCustomizeBandwidth();
            printerMapping = config.getClientConnectionConfiguration().getAllowCustomizePrinterMapping();
            specialFolderRedirection = config.getClientConnectionConfiguration().getAllowCustomizeSpecialFolderRedirection();
            virtualCOM = config.getClientConnectionConfiguration().getAllowCustomizeVirtualCOM();
            keyPassthrough = config.getClientConnectionConfiguration().getAllowCustomizeKeyPassthrough();
            layout = config.getUIConfiguration().getAllowCustomizeLayout();
            useAutoLogin = config.getAuthenticationConfiguration().getAllowCustomizeAutoLogin();
            showSearch = config.getUIConfiguration().getAllowCustomizeShowSearch();
            rememberFolder = true;
        }
    }

    /**
     * Leaves every field at its declared default: empty sets, a null default view style, and true
     * only for clients, locale, loginDomainPreference and allowUserToForceClient.
     */
    public UserPreferencesFilter() {
    }

	/**
	 * @return the allowedAuthMethods
	 */
	public Set getAllowedAuthMethods() {
		// Returns the filter's own set rather than a copy, so a caller that changes it changes
		// what every later caller sees; the other set getters work the same way.
		return allowedAuthMethods;
	}
	
	public boolean getAllowWindowSize() {
		return windowSize;
	}

    public boolean getAllowWindowColors() {
        return windowColors;
    }

    public boolean getAllowAudio() {
        return audio;
    }

    public boolean getAllowClients() {
        return clients;
    }

    public Set getAllowedClients() {
        return allowedClients;
    }

    public boolean getAllowAppAccessMethods() {
        return appAccessMethods;
    }

    public Set getAllowedAppAccessMethods() {
        return allowedAppAccessMethods;
    }

    public boolean getAllowJICAPackages() {
        return JICAPackages;
    }

    public boolean getAllowReconnectAtLoginAction() {
        return reconnectAtLoginAction;
    }

    public boolean getAllowReconnectButtonAction() {
        return reconnectButtonAction;
    }

    public boolean getAllowLogoffAction() {
        return logoffAction;
    }

    public boolean getAllowBandwidth() {
        return bandwidth;
    }

    public boolean getAllowPrinterMapping() {
        return printerMapping;
    }

    public boolean getAllowSpecialFolderRedirection() {
        return specialFolderRedirection;
    }

    public boolean getAllowVirtualCOM() {
        return virtualCOM;
    }

    public boolean getAllowKeyPassthrough() {
        return keyPassthrough;
    }

    public boolean getAllowLayout() {
        return layout;
    }

    public boolean getAllowLocale() {
        return locale;
    }

    public boolean getAllowRememberFolder() {
        return rememberFolder;
    }

    /**
     * Backed by useAutoLogin, which the constructor takes from the authentication configuration's
     * auto-login customize flag.
     */
    public boolean getAllowSilentAuth() {
        return useAutoLogin;
    }

    /**
     * Lets a caller override the silent-authentication permission after construction.
     */
    public void setAllowSilentAuth(boolean state) {
        useAutoLogin = state;
    }

    public boolean getAllowLoginDomainPreference() {
        return loginDomainPreference;
    }

    public boolean getAllowUserToForceClients() {
        return allowUserToForceClient;
    }

    public boolean getAllowShowSearch() {
        return showSearch;
    }

    public boolean getAllowShowHints() {
        return showHints;
    }

    public Set getAllowedViewStyles() {
        return allowedViewStyles;
    }

    public Set getAllowedCompactViewStyles() {
        return allowedCompactViewStyles;
    }

    /**
     * Returns the constant false whatever the configuration says; the fontSmoothing field is not
     * read.
     */
    public boolean getAllowFontSmoothing() {
        return false;
    }
}
