/*
 * Adds a default access method and a customize flag to the list of enabled access methods kept by
 * BasicAppAccessMethodConfiguration, and widens equality to cover both.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wing.types.AppAccessMethod;

/**
 * This class is used to store the default application access method.
 */
public class AppAccessMethodConfiguration extends BasicAppAccessMethodConfiguration {
    private AppAccessMethod defaultAppAccessMethod = null;
    private boolean allowCustomizeAppAccessMethod = false;

    /**
     * Reassigns the same values the field initializers already set.
     */
    public AppAccessMethodConfiguration() {
        defaultAppAccessMethod = null;
        allowCustomizeAppAccessMethod = false;
    }

    public AppAccessMethod getDefaultAppAccessMethod() {
        return defaultAppAccessMethod;
    }

    public void setDefaultAppAccessMethod(AppAccessMethod defaultAppAccessMethod) {
        this.defaultAppAccessMethod = defaultAppAccessMethod;
    }

    public boolean getAllowCustomizeAppAccessMethod() {
        return allowCustomizeAppAccessMethod;
    }

    public void setAllowCustomizeAppAccessMethod(boolean allowCustomizeAppAccessMethod) {
        this.allowCustomizeAppAccessMethod = allowCustomizeAppAccessMethod;
    }

    /**
     * Runs the superclass check first, so the session URL and the ordered method list must match
     * before the instanceof test and the two local fields are compared; the default method is
     * compared by reference with !=, not with equals.
     */
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        if (!(o instanceof AppAccessMethodConfiguration)) {
            return false;
        }
        AppAccessMethodConfiguration other = (AppAccessMethodConfiguration)o;
        if (allowCustomizeAppAccessMethod != other.allowCustomizeAppAccessMethod) {
            return false;
        }
        if (defaultAppAccessMethod != other.defaultAppAccessMethod) {
            return false;
        }
        
        return true;
    }
}
