package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.config.PasswordExpiryWarningPolicy;
import com.pelvaro.wi.types.AllowChangePassword;
import com.pelvaro.wi.types.MPSAuthType;
import com.pelvaro.wing.util.Objects;

/**
 * This class represents explicit authentication. Explicit authentication is the
 * traditional form of authentication, where the only restriction is that user
 * must enter some user credentials in order to log on.
 * 
 * Explicit authentication defines the password change and warning policies.
 * 
 */
public abstract class ExplicitAuth extends AuthMethod {

    /**
     * PasswordChangePolicy object. This defines when the password change page
     * will be shown.
     */
    private AllowChangePassword passwordChangePolicy;

    /**
     * Password expiry warning policy.
     */
    private PasswordExpiryWarningPolicy passwordExpiryWarnPolicy;

    /**
     * Creates a new ExplicitAuth.
     */
    public ExplicitAuth() {
        // Initialize the encapsulating constructor with explicit auth method
        super(MPSAuthType.EXPLICIT,null);

        // Set the default password change policy and warn policy
        this.passwordChangePolicy = AllowChangePassword.NEVER;
        // Each ExplicitAuth gets its own policy object, so changing one instance's policy does not
        // affect another.
        this.passwordExpiryWarnPolicy = new PasswordExpiryWarningPolicy();

    }

    /**
     * Retrieves the value of the policy for when to show the password change
     * page.
     * 
     * @return A PasswordChangePolicy object
     */
    public AllowChangePassword getPasswordChangePolicy() {
        return this.passwordChangePolicy;
    }

    /**
     * Sets the value of the password change page policy.
     * 
     * @param policy
     *            The password page change policy
     */
    public void setPasswordChangePolicy(AllowChangePassword policy) {
        // No null check; null is stored and later skipped by hashCode.
        this.passwordChangePolicy = policy;
    }

    /**
     * Returns the object containing the settings for the password expiry
     * warning policy.
     * 
     * @return The PasswordExpiryWarningPolicy object
     */
    public PasswordExpiryWarningPolicy getPasswordExpiryWarnPolicy() {
        return this.passwordExpiryWarnPolicy;
    }

    /**
     * Changes the password expiry warning policy.
     * 
     * @param policy
     *            The new password expiry warning policy
     */
    public void setPasswordExpiryWarnPolicy(PasswordExpiryWarningPolicy policy) {
        // The object is stored by reference, so later changes to it by the caller show up in this
        // configuration.
        this.passwordExpiryWarnPolicy = policy;
    }

    /**
     * Compares the password policies first, then the base fields. Objects of any other AuthMethod
     * subclass fail the instanceof test.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof ExplicitAuth)) {
            return false;
        }

        ExplicitAuth other = (ExplicitAuth) obj;

        if (!Objects.equals(passwordChangePolicy, other.passwordChangePolicy)) {
            return false;
        }

        if (!Objects.equals(passwordExpiryWarnPolicy, other.passwordExpiryWarnPolicy)) {
            return false;
        }

        return super.equals(obj);
    }

    public int hashCode() {
        int hash = super.hashCode();

        // Null policies add nothing, so the hash is the base hash XORed with whichever policies
        // are set.
        if (passwordChangePolicy != null) {
            hash ^= passwordChangePolicy.hashCode();
        }
        if (passwordExpiryWarnPolicy != null) {
            hash ^= passwordExpiryWarnPolicy.hashCode();
        }

        return hash;
    }

}
