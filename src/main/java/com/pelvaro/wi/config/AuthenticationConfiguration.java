/*
 * Keeps the authentication methods users may choose, keyed by ID, along with auto-login settings,
 * an auth point and a flag for hiding account locked or disabled errors. addMethod fills the map,
 * and getMethod or isEnabledMethod look up entries by ID; both reject a null ID with
 * IllegalArgumentException. Equality and hashing look only at the method map and the two
 * auto-login flags.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wi.config.auth.AuthMethod;
import com.pelvaro.wi.config.auth.AuthPoint;
import com.pelvaro.wing.util.Maps;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to store the list of user authentication options (methods)
 * that are available for the user to choose.
 */
public final class AuthenticationConfiguration {
    /**
     * Maps each method ID string to its AuthMethod; getEnabledMethods hands out this map itself.
     */
    private HashMap enabledMethods = new HashMap();
    private boolean autoLoginDefault = true;
    private boolean allowCustomizeAutoLogin = true;
    private AuthPoint authPoint = null;
    private boolean hideAccountLockedDisabledErrors = false;
    
    public AuthenticationConfiguration() {
    }

    public Map getEnabledMethods() {
        return enabledMethods;
    }

    /**
     * Adding an ID that is already present replaces its method, as HashMap.put does.
     */
    public void addMethod(String name, AuthMethod am) {
        if ((name == null) || (am == null)) {
            throw new IllegalArgumentException("Cannot have null ID or authentication method");
        }

        enabledMethods.put(name, am);
    }

    public AuthMethod getMethod(String authID) {
        if (authID == null) {
            throw new IllegalArgumentException("Cannot have null ID");
        }

        return (AuthMethod) enabledMethods.get(authID);
    }

    /**
     * Throws on a null ID through getMethod rather than returning false.
     */
    public boolean isEnabledMethod(String authID) {
        return (getMethod(authID) != null);
    }

    /**
     * authPoint and hideAccountLockedDisabledErrors are ignored, so configurations that differ
     * only in those fields are equal.
     */
    public boolean equals(Object o) {
        boolean retval = false;

        if (o instanceof AuthenticationConfiguration) {
            AuthenticationConfiguration other = (AuthenticationConfiguration)o;
            retval = Maps.equals(enabledMethods, other.enabledMethods);
            retval = retval && (this.autoLoginDefault == other.autoLoginDefault);
            retval = retval && (this.allowCustomizeAutoLogin == other.allowCustomizeAutoLogin);
        }

        return retval;
    }
    
    /**
     * Each flag becomes 7 or 13 before the XOR; equal flags cancel (7^7 = 0, 13^13 = 0) and
     * differing flags give 7^13 = 10, so the result is the map's hash or that hash XOR 10.
     */
    public int hashCode() {
        return enabledMethods.hashCode()
            ^ boolToNumber(autoLoginDefault)
            ^ boolToNumber(allowCustomizeAutoLogin);
    }
    
    private int boolToNumber(boolean b) {
        return b ? 7 : 13;
    }

    public boolean getAutoLoginDefault() {
        return autoLoginDefault;
    }

    public void setAutoLoginDefault(boolean b) {
        autoLoginDefault = b;
    }

    public boolean getAllowCustomizeAutoLogin() {
        return allowCustomizeAutoLogin;
    }

    public void setAllowCustomizeAutoLogin(boolean b) {
        allowCustomizeAutoLogin = b;
    }

    public void setAuthPoint(AuthPoint ap) {
        this.authPoint = ap;
    }
    
    public AuthPoint getAuthPoint() {
        return this.authPoint;
    }

    /**
     * @return the hideAccountLockedDisabledErrors
     */
    public boolean getHideAccountLockedDisabledErrors() {
        return hideAccountLockedDisabledErrors;
    }

    /**
     * @param flag the hideAccountLockedDisabledErrors to set
     */
    public void setHideAccountLockedDisabledErrors(boolean flag) {
        this.hideAccountLockedDisabledErrors = flag;
    }

}
