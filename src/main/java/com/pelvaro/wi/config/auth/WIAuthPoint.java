package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.types.WIAuthType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Contains the configuration state of the Access Point for all of the
 * authentication methods.
 */
public class WIAuthPoint extends AuthPoint {

    /**
     * The methods that are enabled for this auth-point.
     */
    private Map/*<WIAuthType, AuthMethod>*/ enabledMethods =
        new HashMap/*<WIAuthType, AuthMethod>*/();

    /**
     * Constructs a new access point with the given set of auth methods.
     * @param authMethods the set of auth methods to enable
     */
    public WIAuthPoint(final Set/*<AuthMethod>*/ authMethods) {
        // authMethods must not be null. Two methods with the same WI auth type keep only the one
        // iterated last, and for a HashSet that order is not defined.
        for (Iterator iter = authMethods.iterator(); iter.hasNext(); ) {
            AuthMethod authMethod = (AuthMethod)iter.next();
            enableAuthMethod(authMethod);
        }
    }

    // instance methods -----------------------------------------------------

    /**
     * Returns the set of the auth types of all enabled auth methods. The set
     * is backed by this auth point's enabled methods.
     * @return the set of the auth types of all enabled auth methods.
     */
    public Set/*<WIAuthType>*/ getAllEnabledAuthMethods() {
        // Removing a type from the returned set disables that method on this auth point.
        return enabledMethods.keySet();
    }

    /**
     * Returns the auth method object corresponding to the specified auth method
     * name. If the specified auth type is not enabled, this method will return
     * null.
     *
     * @param wiAuthType the auth type for the desired auth method
     * @return the auth method configuration for the specified auth type;
     *         null if the specified method is not enabled on this auth point
     */
    public AuthMethod getAuthMethod(final WIAuthType wiAuthType) {
        return (AuthMethod)enabledMethods.get(wiAuthType);
    }

    /**
     * Indicates whether the specified auth type is enabled as an access method
     * at this authentication point.
     *
     * @param wiAuthType the auth type in question
     * @return true if the specified auth method can be used to authorize
     *         access to this point; false otherwise
     */
    public boolean isAuthMethodEnabled(final WIAuthType wiAuthType) {
        return enabledMethods.containsKey(wiAuthType);
    }

    /**
     * Marks the specified authentication method as enabled, keyed by its
     * WI auth type. Any method previously enabled for that auth type is
     * replaced.
     * @param authMethod the authentication method to enable
     */
    private void enableAuthMethod(final AuthMethod authMethod) {
        // A null authMethod throws NullPointerException here.
        WIAuthType wiAuthType = authMethod.getWIAuthType();
        enabledMethods.put(wiAuthType, authMethod);
    }

    // Override AuthPoint ---------------------------------------------------

    public boolean hasIdentity() {
        return false;
    }

    public boolean isFederated() {
        return false;
    }

    // Override Object ------------------------------------------------------

    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // The base-class state is compared first, and the method map only when that matches.
        if (!super.equals(other)) {
            return false;
        }
        if (!(other instanceof WIAuthPoint)) {
            return false;
        }
        WIAuthPoint otherAuthPoint = (WIAuthPoint)other;
        if (enabledMethods == null) {
            if (otherAuthPoint.enabledMethods != null) {
                return false;
            }
        } else {
            // Map equality calls equals on each AuthMethod. Two points with the same enabled types
            // but differently configured methods are therefore not equal.
            if (!enabledMethods.equals(otherAuthPoint.enabledMethods)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // Uses the same fields as equals, so equal auth points hash equally.
        result = PRIME * result + ((enabledMethods == null)
                ? 0 : enabledMethods.hashCode());
        return result;
    }
}
