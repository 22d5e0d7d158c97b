package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.types.CredentialFormat;
import com.pelvaro.wi.types.MPSAuthType;
import com.pelvaro.wi.types.WIAuthType;
import com.pelvaro.wing.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * This class abstracts the basic attributes common to all authentication
 * methods.
 * 
 */

public abstract class AuthMethod {

    /** Explicitly set the AuthType to be used when authenticating to the MPS */
    MPSAuthType authToMPS;

    /** Two factor authentication method in use */
    TwoFactorAuthMethod twoFactor;

    /** Credential format */
    CredentialFormat credentialFormat;

    /** Restricts logon to only certain domains */
    private boolean domainsRestricted;

    /** The valid list of Windows domains */
    private List domains;

    /** The valid list of UPN suffixes */
    private List upnSuffixes;

    /** Constant for Explicit authentication type */
    public static final String EXPLICIT = "Explicit";

    /** Constant for Anonymous authentication type */
    public static final String ANONYMOUS = "Anonymous";

    /** Constant for Single Sign On authentication type */
    public static final String SINGLE_SIGN_ON = "SingleSignOn";

    /** Constant for Certificate authentication type */
    public static final String CERTIFICATE = "Certificate";

    /** Constant for Certificate Single Sign On authentication type */
    public static final String CERTIFICATE_SINGLE_SIGN_ON = "CertificateSingleSignOn";

    /**
     * Creates a new AuthMethod initializing the two factor authentication
     * method.
     * 
     * @param authToMPS
     *            The AuthType to use when authenticating to the MPS
     * @param twoFactor
     *            The two factor authentication method
     */
    public AuthMethod(MPSAuthType authToMPS, TwoFactorAuthMethod twoFactor) {
        // The two-factor method may be null; equals and hashCode both allow for that.
        super();
        this.authToMPS = authToMPS;
        this.twoFactor = twoFactor;
        // Every method starts accepting all credential formats, with no domain restriction and
        // empty, modifiable domain and suffix lists.
        this.credentialFormat = CredentialFormat.ALL;
        domainsRestricted = false;
        domains = new ArrayList();
        upnSuffixes = new ArrayList();
    }

    /**
     * Returns the authToMPS
     */
    public MPSAuthType getAuthToMPS() {
        // Package-private fields let subclasses in this package read and set these three values
        // directly, not only through the accessors.
        return authToMPS;
    }

    /**
     * Returns the site authentication type of this method, which follows from the way it
     * authenticates to the MPS.
     */
    public WIAuthType getWIAuthType() {
        return (authToMPS == MPSAuthType.ANONYMOUS) ? WIAuthType.ANONYMOUS
            : (authToMPS == MPSAuthType.SMARTCARD) ? WIAuthType.CERTIFICATE
            : (authToMPS == MPSAuthType.SMARTCARD_PASSTHROUGH) ? WIAuthType.CERTIFICATE_SINGLE_SIGN_ON
            : (authToMPS == MPSAuthType.PASSTHROUGH || authToMPS == MPSAuthType.KERBEROS_PASSTHROUGH)
                ? WIAuthType.SINGLE_SIGN_ON : WIAuthType.EXPLICIT;
    }

    /**
     * Sets the authToMPS
     * 
     * @param authToMPS
     *            The AuthType enumeration for an explicit auth type to the MPS
     */
    public void setAuthToMPS(MPSAuthType authToMPS) {
        this.authToMPS = authToMPS;
    }

    /**
     * Returns the twoFactor auth method.
     * 
     * @return TwoFactorAuthMethod one of the supported two factor
     *         authentication methods
     */
    public TwoFactorAuthMethod getTwoFactorAuth() {
        return twoFactor;
    }

    /**
     * Sets the twoFactor auth method using one of the supported types from
     * TwoFactorAuthMethod
     * 
     * @param twoFactor
     *            The new type of authentication
     */
    public void setTwoFactorAuth(TwoFactorAuthMethod twoFactor) {
        this.twoFactor = twoFactor;
    }

    /**
     * Returns the credential format.
     * 
     * @return CredentialFormat - The credential format
     */
    public CredentialFormat getCredentialFormat() {
        return credentialFormat;
    }

    /**
     * Sets the credential format.
     * 
     * @param format
     *            The new credential format
     */
    public void setCredentialFormat(CredentialFormat format) {
        credentialFormat = format;
    }

    /**
     * Public utility routine to determine if a passed in authentication method
     * is valid, or not. NOTE: The passed method should match one of the String
     * Constants defined in this class.
     * 
     * @return boolean Returns: true if the passed in auth method to validate is
     *         indeed valid false All other cases.
     * 
     */
    public static final boolean checkValidAuthMethod(String authValidateMethod) {
        // Null is not a valid method name and returns false instead of throwing.
        if (authValidateMethod == null) {
            return false;
        }
        // Matching ignores case, so "explicit" and "SINGLESIGNON" are both valid. Calling toString
        // on a String returns the same string.
        if (!AuthMethod.ANONYMOUS.toString().equalsIgnoreCase(authValidateMethod)
                && !AuthMethod.EXPLICIT.toString().equalsIgnoreCase(authValidateMethod)
                && !AuthMethod.SINGLE_SIGN_ON.toString().equalsIgnoreCase(authValidateMethod)
                && !AuthMethod.CERTIFICATE.toString().equalsIgnoreCase(authValidateMethod)
                && !AuthMethod.CERTIFICATE_SINGLE_SIGN_ON.toString().equalsIgnoreCase(authValidateMethod)) {
            return false; // NOT A VALID AUTH METHOD
        }
        return true;
    }

    /**
     * Returns the flag indicating if domains are restricted.
     * 
     * @return boolean
     */
    public boolean getDomainsRestricted() {
        return domainsRestricted;
    }

    /**
     * Sets the flag indicating if domains are restricted.
     * 
     * @param restricted
     *            Indicates whether or not domains are restricted
     */
    public void setDomainsRestricted(boolean restricted) {
        domainsRestricted = restricted;
    }

    /**
     * Returns the list of valid domains.
     * 
     * @return List
     */
    public List getDomains() {
        // Returns the live list; changes made through it change this object's domains.
        return domains;
    }

    /**
     * Set the valid domains. If null is passed in, an exception is thrown.
     * 
     * @param domains
     *            Sets the list of valid domains
     */
    public void setDomains(List domains) {
        // The list is stored by reference, not copied, so later changes by the caller show up
        // here.
        if (domains == null) {
            throw (new IllegalArgumentException("Cannot set null list of domains."));
        }
        this.domains = domains;
    }

    /**
     * Returns the list of valid domains.
     * 
     * @return String[] The domains array
     */
    public String[] getDomainsArray() {
        // Every element must be a String; otherwise toArray throws ArrayStoreException.
        return (String[]) domains.toArray(new String[0]);
    }

    /**
     * Determine if the passed in domain is valid.
     * 
     * @param domain
     *            Check to see if this is a valid domain
     * 
     * @return boolean Returns true if valid, false otherwise
     */
    public boolean isValidDomain(String domain) {
        if (domain == null) {
            throw (new IllegalArgumentException("Cannot check null domain."));
        }
        // Linear scan that ignores case, so "CORP" matches a stored "corp". An empty list matches
        // nothing.
        for (int i = 0; i < domains.size(); i++) {
            if (domain.equalsIgnoreCase((String) domains.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the passed in domain as a valid domain.
     * 
     * @param domain
     *            Sets the domain as a valid one.
     */
    public void addDomain(String domain) {
        if (domain == null) {
            throw (new IllegalArgumentException("Cannot add null domain."));
        }
        // Duplicates are not checked, so the same domain added twice is stored twice.
        domains.add(domain);
    }

    /**
     * Returns the list of valid UPN suffixes.
     * 
     * @return List
     */
    public List getUPNSuffixes() {
        return upnSuffixes;
    }

    /**
     * Set the valid UPN suffixes. If null is passed in, an exception is thrown.
     * 
     * @param upnSuffixes
     *            The list of valid UPN suffixes
     */
    public void setUPNSuffixes(List upnSuffixes) {
        if (upnSuffixes == null) {
            throw (new IllegalArgumentException("Cannot set null list of UPN suffixes."));
        }
        // The list is stored by reference, not copied, so later changes by the caller show up
        // here.
        this.upnSuffixes = upnSuffixes;
    }

    /**
     * Returns the list of valid UPN suffixes.
     * 
     * @return String[] Array of UPN suffixes
     */
    public String[] getUPNSuffixesArray() {
        // Every element must be a String; otherwise toArray throws ArrayStoreException.
        return (String[]) upnSuffixes.toArray(new String[0]);
    }

    /**
     * Determine if the passed in suffix is valid.
     * 
     * @param suffix
     *            Check to see if this is a valid suffix
     * 
     * @return boolean Returns true if valid, false otherwise
     */
    public boolean isValidUPNSuffix(String suffix) {
        if (suffix == null) {
            throw (new IllegalArgumentException("Cannot check null suffix."));
        }
        // Linear scan that ignores case. An empty list matches nothing.
        for (int i = 0; i < upnSuffixes.size(); i++) {
            if (suffix.equalsIgnoreCase((String) upnSuffixes.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the passed in UPN suffix as a valid suffix.
     * 
     * @param suffix
     *            Sets the suffix as a valid one.
     */
    public void addUPNSuffix(String suffix) {
        if (suffix == null) {
            throw (new IllegalArgumentException("Cannot add null suffix."));
        }
        // Duplicates are not checked, so the same suffix added twice is stored twice.
        upnSuffixes.add(suffix);
    }

    /**
     * Compares all six base fields. Subclasses add their own instanceof test and fields, then call
     * this.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof AuthMethod)) {
            return false;
        }

        AuthMethod other = (AuthMethod) obj;

        if (!Objects.equals(this.authToMPS, other.authToMPS)) {
            return false;
        }

        if (!Objects.equals(this.credentialFormat, other.credentialFormat)) {
            return false;
        }

        if (this.domainsRestricted != other.domainsRestricted) {
            return false;
        }

        if (!Objects.equals(this.domains, other.domains)) {
            return false;
        }

        if (!Objects.equals(this.upnSuffixes, other.upnSuffixes)) {
            return false;
        }

        if (!Objects.equals(this.twoFactor, other.twoFactor)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Fixed starting value. Each non-null field is XORed in, and null fields contribute
        // nothing.
        int hash = 0x91a7de8f;

        if (authToMPS != null) {
            hash ^= authToMPS.hashCode();
        }

        if (twoFactor != null) {
            hash ^= twoFactor.hashCode();
        }

        if (credentialFormat != null) {
            hash ^= credentialFormat.hashCode();
        }

        if (domainsRestricted) {
            // The restriction flag adds a fixed constant only when true, so true and false hash
            // differently.
            hash ^= 0x1007f327;
        }

        if (domains != null) {
            hash ^= domains.hashCode();
        }

        if (upnSuffixes != null) {
            hash ^= upnSuffixes.hashCode();
        }

        return hash;
    }
}
