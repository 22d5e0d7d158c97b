/*
 * Selects SecurID as the two-factor method and carries two flags, password integration and fully
 * qualified usernames, both off by default. Equality compares only these flags. The hash XORs a
 * fixed constant for each flag that is on into a seed mixed with the NAME hash, which gives four
 * possible hash values.
 */
package com.pelvaro.wi.config.auth;

/**
 * Two factor SecurID authentication
 */
public final class SecurIDAuth extends TwoFactorAuthMethod
{
    public static final String NAME = "SecurID";

    public SecurIDAuth()
    {
        super(NAME);
        usePasswordIntegration = false;
        useFullyQualifiedUsernames = false;
    }

    public void setUsePasswordIntegration(boolean usePasswordIntegration)
    {
        this.usePasswordIntegration = usePasswordIntegration;
    }

    public boolean getUsePasswordIntegration()
    {
        return this.usePasswordIntegration;
    }

    public void setUseFullyQualifiedUsernames(boolean useFullyQualifiedUsernames)
    {
        this.useFullyQualifiedUsernames = useFullyQualifiedUsernames;
    }

    public boolean getUseFullyQualifiedUsernames()
    {
        return this.useFullyQualifiedUsernames;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof SecurIDAuth))
        {
            return false;
        }
        SecurIDAuth that = (SecurIDAuth) o;
        // Two instances with the same pair of flags are equal, whatever else they hold.
        return (this.usePasswordIntegration == that.usePasswordIntegration) &&
                (this.useFullyQualifiedUsernames == that.useFullyQualifiedUsernames);
    }

    public int hashCode()
    {
        int h = 0x1bea9f3d;

        h ^= NAME.hashCode();
        // With only password integration on, for example, the result is the seed XOR the NAME hash
        // XOR the first flag constant.
        if (this.usePasswordIntegration)
        {
            h ^= 0x9237b47e;
        }
        if (this.useFullyQualifiedUsernames)
        {
            h ^= 0xa839be12;
        }
        return h;
    }

    private boolean usePasswordIntegration;
    private boolean useFullyQualifiedUsernames;
}
