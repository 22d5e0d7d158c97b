/*
 * Static helper for pages; the private constructor prevents instances.
 */
package com.pelvaro.wi.pageutils;

import com.pelvaro.wing.AccessTokenException;

/**
 * Methods shared among pages that need no servlet types.
 */
public class Utils
{
    /**
     * Returns the message key of a failed authentication, e.g. CredentialsExpired,
     * AccountLockedOut, AccountDisabled, InvalidLogonHours or CredentialsMustChange; never null.
     */
    public static String getAuthErrorMessageKey(AccessTokenException e)
    {
        // The key is the exception's message; a null message becomes an empty string, so callers
        // can look it up without a null check.
        String key = e.getMessage();
        return (key == null) ? "" : key;
    }

    private Utils()
    {
    }
}
