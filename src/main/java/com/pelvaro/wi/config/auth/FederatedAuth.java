/*
 * Configures federated sign-in as an AuthMethod whose only own setting is a global logout flag.
 * Equality and hashing combine that flag with the inherited AuthMethod state. Every domain, UPN
 * suffix and credential format accessor is overridden to throw UnsupportedOperationException, so
 * callers must not invoke them on this type.
 */
package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.types.CredentialFormat;
import com.pelvaro.wi.types.MPSAuthType;

import java.util.List;

public final class FederatedAuth extends AuthMethod
{
    /**
     * Registers with the superclass under the EXPLICIT type and turns global logout on by default.
     */
    public FederatedAuth()
    {
        super(MPSAuthType.EXPLICIT, null);
        globalLogout = true;
    }

    public void setGlobalLogout(boolean b)
    {
        globalLogout = b;
    }

    public boolean getGlobalLogout()
    {
        return globalLogout;
    }

    public boolean equals(Object o)
    {
        // Both the flag and the superclass comparison must match, and the instanceof test makes a
        // null argument return false.
        return (o instanceof FederatedAuth) && (((FederatedAuth)o).globalLogout == globalLogout) && super.equals(o);
    }

    public int hashCode()
    {
        int hash = 0x78b90bc1;

        // Boolean.TRUE and Boolean.FALSE hash to 1231 and 1237, so the flag alters the seed either
        // way; with the flag on, the seed is XORed with 1231 and then with the superclass hash.
        hash ^= globalLogout ? Boolean.TRUE.hashCode() : Boolean.FALSE.hashCode();
        hash ^= super.hashCode();
        return hash;
    }

    private boolean globalLogout;

    /**
     * From here to the end, each restriction getter, setter and checker throws
     * UnsupportedOperationException whatever its argument, so this method holds no restriction
     * state.
     */
    public boolean getDomainsRestricted()
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with federated authentication");
    }

    public void setDomainsRestricted(boolean b)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with federated authentication");
    }

    public List getDomains()
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with federated authentication");
    }

    public void setDomains(List l)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public String[] getDomainsArray()
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with federated authentication");
    }

    public boolean isValidDomain(String s)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with federated authentication");
    }

    public void addDomain(String s)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with federated authentication");
    }

    public List getUPNSuffixes()
    {
        throw new UnsupportedOperationException("UPN suffix restriction is not supported with federated authentication");
    }

    public void setUPNSuffixes(List l)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public String[] getUPNSuffixesArray()
    {
        throw new UnsupportedOperationException("UPN suffix restriction is not supported with federated authentication");
    }

    public boolean isValidUPNSuffix(String s)
    {
        throw new UnsupportedOperationException("UPN suffix restriction is not supported with federated authentication");
    }

    public void addUPNSuffix(String s)
    {
        throw new UnsupportedOperationException("UPN suffix restriction is not supported with federated authentication");
    }

    public CredentialFormat getCredentialFormat()
    {
        throw new UnsupportedOperationException("Credential format restriction is not supported with federated authentication");
    }

    public void setCredentialFormat(CredentialFormat credentialFormat)
    {
        throw new UnsupportedOperationException("Credential format restriction "+
                "is not supported with federated authentication");
    }

}
