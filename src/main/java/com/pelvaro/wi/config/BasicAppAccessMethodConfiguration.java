/*
 * Holds an ordered, duplicate-free list of enabled application access methods and a session URL
 * string that is never null.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wing.types.AppAccessMethod;

import java.util.ArrayList;
import java.util.List;

public class BasicAppAccessMethodConfiguration {
    private List appAccessMethods = new ArrayList();
    private String sessionUrl = "";  // in case not set, returns empty string

    public BasicAppAccessMethodConfiguration() {
    }

    public List getAppAccessMethods() {
        return appAccessMethods;
    }

    public boolean isEnabledAppAccessMethod(AppAccessMethod method) {
        if (method == null) {
            throw new IllegalArgumentException("Cannot have null method");
        }

        return appAccessMethods.contains(method);
    }

    /**
     * Rejects null, then appends only when contains finds no equal entry already present, so the
     * list keeps first-insertion order without repeats.
     */
    public void addAppAccessMethod(AppAccessMethod method) {
        if (method == null) {
            throw new IllegalArgumentException("Cannot have null method");
        }

        // Only store each app access method once in the config.
        if (isEnabledAppAccessMethod(method) == false) {
            appAccessMethods.add(method);
        }
    }

    /**
     * Refusing null keeps sessionUrl non-null, which lets equals call sessionUrl.equals without a
     * check.
     */
    public void setRADESessionUrl(String url) {
        if (url == null) {
            throw new IllegalArgumentException("sessionUrl cannot be null");
        }
        sessionUrl = url;
    }

    public String getRADESessionUrl() {
        return sessionUrl;
    }

    public boolean equals(Object o) {
        if (!(o instanceof BasicAppAccessMethodConfiguration)) {
            return false;
        }
        BasicAppAccessMethodConfiguration other = (BasicAppAccessMethodConfiguration)o;
        if (sessionUrl.equals(other.sessionUrl) == false) {
            return false;
        }
        // List.equals is order-sensitive, so the same methods added in a different order make two
        // configurations unequal.
        return appAccessMethods.equals(other.appAccessMethods);
    }
}
