/*
 * Holds a web interface configuration as a few top-level switches plus nine sub-configuration
 * objects. The scalar settings carry defaults and are changed through setters, and only the
 * session timeout setter validates its value. Each sub-configuration is created with the object
 * and has a getter but no setter, so callers change it in place through the returned instance.
 */
package com.pelvaro.wi.config;

public class WIConfiguration extends Configuration {
    private boolean allowCustomizeSettings = true;
    private boolean enablePassthroughURLs = false;
    private boolean kioskMode = false;
    /**
     * Defaults to 20. The setter's parameter name treats the value as minutes, and the setter
     * keeps it above zero.
     */
    private int webSessionTimeout = 20;
    private boolean autoLaunchDesktop = false;

    /**
     * These nine objects are built eagerly and never reassigned here, so their getters never
     * return null and every call returns the same instance.
     */
    private ClientConnectionConfiguration connConfig = new ClientConnectionConfiguration();
    private ClientDeploymentConfiguration clientConfig = new ClientDeploymentConfiguration();
    private BrandingConfiguration brandingConfig = new BrandingConfiguration();
    private WIUIConfiguration uiConfig = new WIUIConfiguration();
    private WorkspaceControlConfiguration wscConfig = new WorkspaceControlConfiguration();
    private AccountSelfServiceConfiguration ssConfig = new AccountSelfServiceConfiguration();
    private AppAccessMethodConfiguration appAccessMethodConfig = new AppAccessMethodConfiguration();
    private LocalisedTextConfiguration localisedTextConfig = new LocalisedTextConfiguration();
    private ClearTypeRemotingConfiguration ctrConfig = new ClearTypeRemotingConfiguration();

    /**
     * Starts empty and is replaced by setHash without any check, so a null can be stored.
     */
    private String hash = "";

    public ClientConnectionConfiguration getClientConnectionConfiguration() {
        return connConfig;
    }

    public ClientDeploymentConfiguration getClientDeploymentConfiguration() {
        return clientConfig;
    }

    public BrandingConfiguration getBrandingConfiguration() {
        return brandingConfig;
    }

    public WIUIConfiguration getUIConfiguration() {
        return uiConfig;
    }

    public WorkspaceControlConfiguration getWorkspaceControlConfiguration() {
        return wscConfig;
    }

    public AccountSelfServiceConfiguration getAccountSelfServiceConfiguration() {
        return ssConfig;
    }

    public boolean getAllowCustomizeSettings() {
        return allowCustomizeSettings;
    }

    public void setAllowCustomizeSettings(boolean allowCustomizeSettings) {
        this.allowCustomizeSettings = allowCustomizeSettings;
    }

    public boolean getKioskMode() {
        return kioskMode;
    }

    public void setKioskMode(boolean kioskMode) {
        this.kioskMode = kioskMode;
    }

    public boolean getEnablePassthroughURLs() {
        return enablePassthroughURLs;
    }

    public void setEnablePassthroughURLs(boolean enablePassthroughURLs) {
        this.enablePassthroughURLs = enablePassthroughURLs;
    }

    public AppAccessMethodConfiguration getAppAccessMethodConfiguration() {
        return appAccessMethodConfig;
    }

    public int getWebSessionTimeout() {
        return webSessionTimeout;
    }

    public void setWebSessionTimeout(int webSessionMinutes) {
        // Rejects zero and negatives before assigning, so a failed call leaves the old value:
        // setWebSessionTimeout(0) throws and the timeout stays at its default of 20, while
        // setWebSessionTimeout(1) is stored.
        if (webSessionMinutes <= 0) {
            throw new IllegalArgumentException(
                    "Web session timeout must be a positive value");
        }
        webSessionTimeout = webSessionMinutes;
    }

    public LocalisedTextConfiguration getLocalisedTextConfiguration() {
        return localisedTextConfig;
    }

    public ClearTypeRemotingConfiguration getClearTypeRemotingConfiguration() {
        return ctrConfig;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public boolean getAutoLaunchDesktop() {
        return autoLaunchDesktop;
    }

    public void setAutoLaunchDesktop(boolean autoLaunchDesktop) {
        this.autoLaunchDesktop = autoLaunchDesktop;
    }
}
