package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.types.CredentialFormat;
import com.pelvaro.wi.types.MPSAuthType;

import java.util.List;

/**
 * Concrete AuthMethod implementation to represent Anonymous Authentication.
 * 
 */
public final class AnonymousAuth extends AuthMethod {

    /**
     * Constructs a new AnonymousAuth object.
     * 
     */
    public AnonymousAuth() {
        // Anonymous access authenticates to the MPS as ANONYMOUS with no two-factor method.
        super(MPSAuthType.ANONYMOUS, null);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof AnonymousAuth)) {
            return false;
        }

        // The base equals reads the fields directly, not through the getters overridden below, so
        // comparing two AnonymousAuth objects does not throw.
        return super.equals(obj);
    }

    public int hashCode() {
        // The constant is XORed with the base hash, so an AnonymousAuth hashes differently from
        // another subclass with the same base fields.
        int hash = 0x78a40bc1;
        return hash ^ super.hashCode();
    }

    /**
     * Anonymous authentication does not support domain restriction. This method
     * will cause an exception to be thrown.
     */
    public boolean getDomainsRestricted() {
        // Every domain, UPN-suffix and credential-format accessor below throws
        // UnsupportedOperationException. Callers must know the method type before calling any of
        // them.
        throw (new UnsupportedOperationException("Domain restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support domain restriction. This method
     * will cause an exception to be thrown.
     */
    public void setDomainsRestricted(boolean domainsRestricted) {
        throw (new UnsupportedOperationException("Domain restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support domain restriction. This method
     * will cause an exception to be thrown.
     */
    public List getDomains() {
        // The base constructor still creates an empty domain list, but it cannot be reached
        // through this getter.
        throw (new UnsupportedOperationException("Domain restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support domain restriction. This method
     * will cause an exception to be thrown.
     */
    public void setDomains(List domains) {
        throw (new UnsupportedOperationException("Domain restriction is not supported with NDS authentication"));
    }

    /**
     * Anonymous authentication does not support domain restriction. This method
     * will cause an exception to be thrown.
     */
    public String[] getDomainsArray() {
        throw (new UnsupportedOperationException("Domain restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support domain restriction. This method
     * will cause an exception to be thrown.
     */
    public boolean isValidDomain(String domain) {
        throw (new UnsupportedOperationException("Domain restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support domain restriction. This method
     * will cause an exception to be thrown.
     */
    public void addDomain(String domain) {
        throw (new UnsupportedOperationException("Domain restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support UPN restriction. This method
     * will cause an exception to be thrown.
     */
    public List getUPNSuffixes() {
        // The base constructor still creates an empty suffix list, but it cannot be reached
        // through this getter.
        throw (new UnsupportedOperationException(
                "UPN suffix restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support UPN restriction. This method
     * will cause an exception to be thrown.
     */
    public void setUPNSuffixes(List UPNSuffixes) {
        throw (new UnsupportedOperationException("Domain restriction is not supported with NDS authentication"));
    }

    /**
     * Anonymous authentication does not support UPN restriction. This method
     * will cause an exception to be thrown.
     */
    public String[] getUPNSuffixesArray() {
        throw (new UnsupportedOperationException(
                "UPN suffix restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support UPN restriction. This method
     * will cause an exception to be thrown.
     */
    public boolean isValidUPNSuffix(String domain) {
        throw (new UnsupportedOperationException(
                "UPN suffix restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support UPN restriction. This method
     * will cause an exception to be thrown.
     */
    public void addUPNSuffix(String domain) {
        throw (new UnsupportedOperationException(
                "UPN suffix restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support credential format restriction.
     * This method will cause an exception to be thrown.
     */
    public CredentialFormat getCredentialFormat() {
        // The base constructor set the format to ALL, but this getter throws instead of returning
        // it.
        throw (new UnsupportedOperationException(
                "Credential format restriction is not supported with anonymous authentication"));
    }

    /**
     * Anonymous authentication does not support credential format restriction.
     * This method will cause an exception to be thrown.
     */
    public void setCredentialFormat(CredentialFormat format) {
        throw (new UnsupportedOperationException(
                "Credential format restriction is not supported with anonymous authentication"));
    }
}
