package com.pelvaro.wi.config;

/**
 * Configuration for the Account Self-Service feature. Defines whether account
 * unlock and password reset are enabled, and contains the location of the
 * account self-service web service.
 */
public class AccountSelfServiceConfiguration {
    /**
     * Both features start disabled and the URL starts null; the setters accept any value, null
     * included, without checks.
     */
    private String serviceBaseURL = null;
    private boolean allowAccountUnlock = false;
    private boolean allowPasswordReset = false;

    public String getServiceBaseURL() {
        return serviceBaseURL;
    }

    public void setServiceBaseURL(String serviceBaseURL) {
        this.serviceBaseURL = serviceBaseURL;
    }

    public boolean getAllowAccountUnlock() {
        return allowAccountUnlock;
    }

    public void setAllowAccountUnlock(boolean allowAccountUnlock) {
        this.allowAccountUnlock = allowAccountUnlock;
    }

    public boolean getAllowPasswordReset() {
        return allowPasswordReset;
    }

    public void setAllowPasswordReset(boolean allowPasswordReset) {
        this.allowPasswordReset = allowPasswordReset;
    }
    
    
}
