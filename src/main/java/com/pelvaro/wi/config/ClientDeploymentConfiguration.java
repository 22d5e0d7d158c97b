/*
 * Holds client deployment settings: plain flags and strings with getters and setters, four
 * per-client configuration objects, an ordered list of enabled client types and per-platform lists
 * of install captions. getDefaultClient combines the stored default with the enabled list, so the
 * order of addEnabledClient calls decides its result. getEnabledClients and getInstallCaptions
 * hand back the stored collections themselves, so changes made through them are kept and skip the
 * null and duplicate checks in the add methods.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wi.config.client.IcaWebClient;
import com.pelvaro.wi.config.client.JavaClient;
import com.pelvaro.wi.config.client.RadeClient;
import com.pelvaro.wi.config.client.WebClient;
import com.pelvaro.wi.types.ClientPlatform;
import com.pelvaro.wi.types.InstallCaption;
import com.pelvaro.wi.types.InstallCaptionState;
import com.pelvaro.wi.types.MPSClientType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Configuration information about how the client should be deployed.
 *
 */
public class ClientDeploymentConfiguration {
    private boolean autoDeployWebClient = false;
    /**
     * Returned by getAutoDeployWebClientPackage until setAutoDeployWebClientPackage replaces it;
     * that setter accepts any value, including null.
     */
    private String autoDeployWebClientPackage = "XenAppWeb.msi";
    private boolean autoFallBackToJavaClient = false;
    private boolean legacyClientSupportEnabled = false;
    private boolean showDefaultClientCaptionOnly = true;
    private boolean allowCustomizeClients = false;
    private boolean allowCustomizeJavaPackages = false;
    private boolean enableClientWizardAuto = true;
    private boolean enableClientDetectionForAG = true;
    private InstallCaptionState showInstallCaption = InstallCaptionState.AUTO;
    /**
     * Stays null until setClientInstallOverrideText is called, so callers must treat null as no
     * override text.
     */
    private String clientInstallOverrideText = null;
    /**
     * Only returned by getDefaultClient while enabledClients is empty; once any client is enabled
     * this value is ignored.
     */
    private MPSClientType defaultClient = MPSClientType.LOCAL_ICA;
    /**
     * This and the three client configurations below start null and stay null until their setters
     * are called, so each getter may return null.
     */
    private IcaWebClient icaWebClientConfig = null;
    private WebClient rdpWebClientConfig = null;
    private JavaClient javaClientConfig = null;
    private RadeClient radeClientConfig = null;
    /**
     * Raw list of MPSClientType values in the order they were first added; when filled only
     * through addEnabledClient it holds no nulls and no duplicates.
     */
    private List enabledClients = new ArrayList();
    /**
     * Maps each ClientPlatform to a List of InstallCaption; a platform has no entry until its
     * first addInstallCaption call.
     */
    private HashMap installCaptions = new HashMap();

    public boolean getAutoDeployWebClient() {
        return autoDeployWebClient;
    }

    public void setAutoDeployWebClient(final boolean auto) {
        autoDeployWebClient = auto;
    }

    public String getAutoDeployWebClientPackage() {
        return autoDeployWebClientPackage;
    }

    public void setAutoDeployWebClientPackage(final String pkg) {
        autoDeployWebClientPackage = pkg;
    }

    public boolean getAutoFallBackToJavaClient() {
        return autoFallBackToJavaClient;
    }

    public void setAutoFallBackToJavaClient(final boolean auto) {
        autoFallBackToJavaClient = auto;
    }

    public boolean getLegacyClientSupportEnabled() {
        return legacyClientSupportEnabled;
    }

    public void setLegacyClientSupportEnabled(final boolean value) {
        legacyClientSupportEnabled = value;
    }

    public boolean getShowDefaultClientCaptionOnly() {
        return showDefaultClientCaptionOnly;
    }

    public void setShowDefaultClientCaptionOnly(final boolean defaultOnly) {
        showDefaultClientCaptionOnly = defaultOnly;
    }

    public boolean getAllowCustomizeClients() {
        return allowCustomizeClients;
    }

    public void setAllowCustomizeClients(final boolean allow) {
        allowCustomizeClients = allow;
    }

    public boolean getEnableClientWizardAuto() {
        return enableClientWizardAuto;
    }

    public void setEnableClientWizardAuto(final boolean auto) {
        enableClientWizardAuto = auto;
    }

    public boolean getClientDetectionForAGEnabled() {
        return enableClientDetectionForAG;
    }

    public void setClientDetectionForAGEnabled(final boolean value) {
        enableClientDetectionForAG = value;
    }

    public boolean getAllowCustomizeJavaPackages() {
        return allowCustomizeJavaPackages;
    }

    public void setAllowCustomizeJavaPackages(final boolean allow) {
        allowCustomizeJavaPackages = allow;
    }

    public InstallCaptionState getShowInstallCaption() {
        return showInstallCaption;
    }

    public void setShowInstallCaption(final InstallCaptionState show) {
        showInstallCaption = show;
    }

    /**
     * Worked example: with defaultClient LOCAL_ICA and enabledClients [A, B] the result is A; with
     * an empty list it is LOCAL_ICA.
     */
    public MPSClientType getDefaultClient() {
        MPSClientType rc = defaultClient;
        // The first enabled client, if any, takes precedence over the
        // configured default.
        if (enabledClients.size() > 0) {
            // The cast assumes the list holds only MPSClientType values, which addEnabledClient
            // ensures; anything else added through getEnabledClients makes this throw
            // ClassCastException.
            rc = (MPSClientType)enabledClients.get(0);
        }
        return rc;
    }

    public void setDefaultClient(final MPSClientType defaultClient) {
        // Does not touch enabledClients, so it has no visible effect on getDefaultClient while
        // that list is non-empty.
        this.defaultClient = defaultClient;
    }

    public IcaWebClient getICAWebClientConfig() {
        return icaWebClientConfig;
    }

    public void setICAWebClientConfig(final IcaWebClient icaClient) {
        icaWebClientConfig = icaClient;
    }

    public WebClient getRDPWebClientConfig() {
        return rdpWebClientConfig;
    }

    public void setRDPWebClientConfig(final WebClient rdpClient) {
        rdpWebClientConfig = rdpClient;
    }

    public JavaClient getJavaClientConfig() {
        return javaClientConfig;
    }

    public void setJavaClientConfig(final JavaClient javaClient) {
        javaClientConfig = javaClient;
    }

    public RadeClient getRADEClientConfig() {
        return radeClientConfig;
    }

    public void setRADEClientConfig(final RadeClient radeClient) {
        radeClientConfig = radeClient;
    }

    public List getEnabledClients() {
        return enabledClients;
    }

    public boolean isEnabledClient(final MPSClientType theType) {
        if (theType == null) {
            throw new IllegalArgumentException("Cannot have null client");
        }
        // List.contains compares with equals and scans the whole list, so each check costs time in
        // proportion to the number of enabled clients.
        return enabledClients.contains(theType);
    }

    public void addEnabledClient(final MPSClientType type) {
        if (type == null) {
            throw new IllegalArgumentException("Cannot have null client");
        }
        // Adding a type twice is ignored, so a repeated add does not move it to the front and does
        // not change getDefaultClient.
        if (!isEnabledClient(type)) {
            enabledClients.add(type);
        }
    }

    public List getInstallCaptions(final ClientPlatform forPlatform) {
        if (forPlatform == null) {
            throw new IllegalArgumentException("Cannot have null platform");
        }
        // Returns null, not an empty list, for a platform with no captions; a non-null result is
        // the stored list, so changes to it are kept.
        return (List)installCaptions.get(forPlatform);
    }

    public void addInstallCaption(final ClientPlatform platform,
                                  final InstallCaption caption) {
        if (platform == null || caption == null) {
            throw new IllegalArgumentException("Cannot have null platform or caption");
        }
        List captions = (List)installCaptions.get(platform);
        // The list is created on the first caption for a platform, which is why getInstallCaptions
        // can return null before then.
        if (captions == null) {
            captions = new ArrayList();
            installCaptions.put(platform, captions);
        }
        // Duplicate captions are not filtered; they are kept in the order they were added.
        captions.add(caption);
    }

    public String getClientInstallOverrideText() {
        return clientInstallOverrideText;
    }

    public void setClientInstallOverrideText(final String text) {
        clientInstallOverrideText = text;
    }
}
