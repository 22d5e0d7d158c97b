/*
 * Abstract base holding site-wide settings: version, default locale, site ID, a settings map,
 * primary and recovery farm lists, a farm-to-groups map and five sub-configuration objects. The
 * sub-configurations are created with the instance and have no setters, so their getters never
 * return null and callers change settings by mutating the returned objects. Version, site ID and
 * settings start null; the collections start empty and are returned as stored, so changes through
 * them are kept.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wing.config.ClientProxyPolicy;
import com.pelvaro.wing.config.ConnectionRoutingPolicy;
import com.pelvaro.wing.config.GlobalConfiguration;
import com.pelvaro.wing.config.MPSFarmConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Base class for all web interface configuration status.
 *
 */
public abstract class Configuration {
    private String version = null;
    /**
     * setDefaultLocale accepts null, so getDefaultLocale returns ENGLISH only while the setter has
     * not replaced it.
     */
    private Locale defaultLocale = Locale.ENGLISH;
    private String siteId = null;
    /**
     * Stays null until setSettings is called; callers of getSettings must check for null.
     */
    private Map settings = null;
    private GlobalConfiguration globalConfig = new GlobalConfiguration();
    /**
     * setMPSFarmConfigs swaps this list object, so a list obtained earlier from getMPSFarmConfigs
     * stops reflecting later additions.
     */
    private List mpsFarms = new ArrayList();
    /**
     * Unlike the primary farms, recovery farms can only be appended one at a time; there is no way
     * to replace this list.
     */
    private List recoveryFarms = new ArrayList();
    /** Farm name to the Set of its group names. */
    private Map farmGroups = new HashMap();
    private ConnectionRoutingPolicy dmzRoutingPolicy = new ConnectionRoutingPolicy();
    private ClientProxyPolicy clientProxyPolicy = new ClientProxyPolicy();
    private DiagnosticLoggerConfiguration dlConfig =
        new DiagnosticLoggerConfiguration();
    private AuthenticationConfiguration authConfig =
        new AuthenticationConfiguration();

    public String getVersion() {
        return version;
    }

    public void setVersion(final String theVersion) {
        version = theVersion;
    }

    public Locale getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(final Locale theLocale) {
        defaultLocale = theLocale;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(final String theSiteId) {
        siteId = theSiteId;
    }

    public Map getSettings() {
        return settings;
    }

    public void setSettings(final Map theSettings) {
        settings = theSettings;
    }

    public GlobalConfiguration getGlobalConfig() {
        return globalConfig;
    }

    public List getMPSFarmConfigs() {
        return mpsFarms;
    }

    public void setMPSFarmConfigs(final List farms) {
        if (farms == null) {
            throw new IllegalArgumentException("Farm list must be non-null");
        }
        // Stores the caller's list itself, so later changes the caller makes to it show up here;
        // the null check keeps addMPSFarmConfig from failing.
        mpsFarms = farms;
    }

    public void addMPSFarmConfig(final MPSFarmConfig theFarm) {
        mpsFarms.add(theFarm);
    }

    public List getRecoveryMPSFarmConfigs() {
        return recoveryFarms;
    }

    public void addRecoveryMPSFarmConfig(final MPSFarmConfig theFarm) {
        recoveryFarms.add(theFarm);
    }

    public Map getFarmGroups() {
        return farmGroups;
    }

    public void addFarmGroups(final String farmName, final Set groups) {
        // HashMap.put replaces any group set already stored for the same farm name rather than
        // merging the two sets.
        farmGroups.put(farmName, groups);
    }

    public ConnectionRoutingPolicy getDMZRoutingPolicy() {
        return dmzRoutingPolicy;
    }

    public ClientProxyPolicy getClientProxyPolicy() {
        return clientProxyPolicy;
    }

    public DiagnosticLoggerConfiguration getDiagnosticLoggerConfiguration() {
        return dlConfig;
    }

    public AuthenticationConfiguration getAuthenticationConfiguration() {
        return authConfig;
    }
}
