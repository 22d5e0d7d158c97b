package com.pelvaro.wi.config;

/**
 * This class is used to store whether or not font smoothing is allowed.
 */
public class ClearTypeRemotingConfiguration {
    /**
     * Smoothing is allowed by default. The field below starts from this constant, and subclasses
     * can read it.
     */
    protected static final boolean defaultAllowFontSmoothing = true;

    private boolean allowFontSmoothing = ClearTypeRemotingConfiguration.defaultAllowFontSmoothing;

    public ClearTypeRemotingConfiguration() {
    }

    public boolean getAllowFontSmoothing() {
        return allowFontSmoothing;
    }

    public void setAllowFontSmoothing(boolean b) {
        allowFontSmoothing = b;
    }
}
