/*
 * Selects SafeWord as the two-factor method; it has no settings, so every instance equals every
 * other and all share one fixed hash.
 */
package com.pelvaro.wi.config.auth;

/**
 * Two factor SafeWord authentication
 */
public final class SafeWordAuth extends TwoFactorAuthMethod
{
    public static final String NAME = "SafeWord";

    public SafeWordAuth()
    {
        super(NAME);
    }

    public boolean equals(Object o)
    {
        return o instanceof SafeWordAuth;
    }

    public int hashCode()
    {
        int h = 0x7a81bf64;

        h ^= NAME.hashCode();
        return h;
    }
}
