package com.pelvaro.wi.config.auth;

public class ThirdPartyAuthPoint extends AuthPoint {

    /**
     * Constructs an auth-point for a third party authentication service.
     */
    public ThirdPartyAuthPoint() {
    }

    /**
     * Identity comes from the third-party service, which is also federated.
     */
    public boolean hasIdentity() {
        return true;
    }

    public boolean isFederated() {
        return true;
    }
}
