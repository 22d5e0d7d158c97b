/*
 * Describes an authentication point set up with a password-prompt flag, a service URL and an
 * authentication method. It never reports an identity, and reports federation only for the smart
 * card Kerberos method. All three settings join the superclass state in equality and hashing, so
 * equal instances give equal hash codes.
 */
package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.types.AGAuthenticationMethod;

public class AGAuthPoint extends AuthPoint {
    private boolean promptPassword;
    private String agAuthenticationServiceUrl;
    private AGAuthenticationMethod authenticationMethod;

    public AGAuthPoint(boolean promptPassword, String agAuthenticationServiceUrl, AGAuthenticationMethod authenticationMethod) {
        this.promptPassword = promptPassword;
        this.agAuthenticationServiceUrl = agAuthenticationServiceUrl;
        this.authenticationMethod = authenticationMethod;
    }
    
    public boolean isPromptPasswordEnabled() {
        return promptPassword;
    }
    
    public String getAGAuthenticationServiceUrl() {
        return agAuthenticationServiceUrl;
    }
    
    public AGAuthenticationMethod getAuthenticationMethod() {
        return authenticationMethod;
    }
    
    public boolean hasIdentity() {
        return false;
    }
    public boolean isFederated() {
        // The check compares references with ==, so a null method or any other method yields
        // false.
        return (authenticationMethod == AGAuthenticationMethod.SMART_CARD_KERBEROS) ? true : false;
    }
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (!(obj instanceof AGAuthPoint))
            return false;
        AGAuthPoint other = (AGAuthPoint) obj;
        // A null field counts as equal only to another null field; non-null fields are compared
        // with equals.
        if (agAuthenticationServiceUrl == null) {
            if (other.agAuthenticationServiceUrl != null)
                return false;
        }
        else if (!agAuthenticationServiceUrl.equals(other.agAuthenticationServiceUrl))
            return false;
        if (authenticationMethod == null) {
            if (other.authenticationMethod != null)
                return false;
        }
        else if (!authenticationMethod.equals(other.authenticationMethod))
            return false;
        if (promptPassword != other.promptPassword)
            return false;
        return true;
    }
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Null fields hash to 0, which agrees with equals treating two nulls as equal.
        result = prime * result + ((agAuthenticationServiceUrl == null) ? 0 : agAuthenticationServiceUrl.hashCode());
        result = prime * result + ((authenticationMethod == null) ? 0 : authenticationMethod.hashCode());
        // 1231 and 1237 are the fixed values Boolean.hashCode uses for true and false.
        result = prime * result + (promptPassword ? 1231 : 1237);
        return result;
    }
}
