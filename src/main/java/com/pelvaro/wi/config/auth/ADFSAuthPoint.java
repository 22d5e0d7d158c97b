/*
 * Describes an authentication point that always reports an identity and federation, and carries a
 * global logout flag that joins the superclass state in equality and hashing.
 */
package com.pelvaro.wi.config.auth;

public class ADFSAuthPoint extends AuthPoint {
    private boolean globalLogout = false;

    public ADFSAuthPoint(boolean isGlobalLogoutEnabled) {
        globalLogout = isGlobalLogoutEnabled;
    }
    public boolean isGlobalLogoutEnabled() {
        return globalLogout;
    }
    public boolean hasIdentity() {
        return true;
    }
    public boolean isFederated() {
        return true;
    }
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Superclass equality is checked first, so instances with matching logout flags still
        // differ when their inherited state differs.
        if (!super.equals(obj))
            return false;
        if  (!(obj instanceof ADFSAuthPoint))
            return false;
        ADFSAuthPoint other = (ADFSAuthPoint) obj;
        if (globalLogout != other.globalLogout)
            return false;
        return true;
    }
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (globalLogout ? 1231 : 1237);
        return result;
    }
}
