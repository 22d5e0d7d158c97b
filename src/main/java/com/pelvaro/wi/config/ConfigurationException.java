/*
 * Signals configuration failures by a message key plus optional format arguments passed to
 * WIException; the single-argument form wraps its argument in a one-element array.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wi.WIException;

/**
 * Exceptions that can arise when interacting with systems configuration.
 *
 */
public class ConfigurationException extends WIException {

    public ConfigurationException(final String key) {
        super(key);
    }

    public ConfigurationException(final String key, final Object arg) {
        super(key, new Object[] {arg});
    }

    public ConfigurationException(final String key, final Object args[]) {
        super(key, args);
    }

}
