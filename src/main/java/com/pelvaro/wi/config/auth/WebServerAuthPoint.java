package com.pelvaro.wi.config.auth;

public class WebServerAuthPoint extends AuthPoint {

    /**
     * Constructs an auth-point for a web server authentication module.
     */
    public WebServerAuthPoint() {
    }

    /**
     * The web server module supplies the identity but, unlike ThirdPartyAuthPoint, is not
     * federated.
     */
    public boolean hasIdentity() {
        return true;
    }

    public boolean isFederated() {
        return false;
    }
}
