package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.types.MPSAuthType;
import com.pelvaro.wing.util.Objects;

/**
 * Concrete AuthMethod implementation to represent Access Gateway with
 * Passthrough.
 * 
 * The default values of the arguments are as follows: webServiceURL = null
 * promptPassword = false
 * 
 */
public final class AGEPassthroughAuth extends AuthMethod {

    /**
     * True if user has to be prompted for a password.
     */
    private boolean promptPassword;

    /** URL of the web service. */
    private String webServiceURL;

    /**
     * Constructs a new AGEPassthroughAuth object.
     * 
     */
    public AGEPassthroughAuth() {
        // Authenticates to the MPS as EXPLICIT with no two-factor method. The URL stays null and
        // no password prompt is made until the setters run.
        super(MPSAuthType.EXPLICIT,null);
        webServiceURL = null;
        promptPassword = false;
    }

    /**
     * Returns the webserviceURL.
     * 
     * @return java.lang.String - The webservice URL
     */
    public String getWebServiceURL() {
        return webServiceURL;
    }

    /**
     * Sets the webServiceURL.
     * 
     * @param webServiceURL
     *            The new web service URL
     */
    public void setWebServiceURL(String webServiceURL) {
        this.webServiceURL = webServiceURL;
    }

    /**
     * Returns the promptPassword.
     * 
     * @return boolean The prompt password value
     */
    public boolean getPromptPassword() {
        return promptPassword;
    }

    /**
     * Sets the promptPassword.
     * 
     * @param promptPassword
     *            The new password prompt policy
     */
    public void setPromptPassword(boolean promptPassword) {
        this.promptPassword = promptPassword;
    }

    /**
     * Compares this class's two fields first, then the base fields. A null argument or any other
     * subclass fails the instanceof test.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof AGEPassthroughAuth)) {
            return false;
        }

        AGEPassthroughAuth other = (AGEPassthroughAuth) obj;

        if (!Objects.equals(webServiceURL, other.webServiceURL)) {
            return false;
        }

        if (promptPassword != other.promptPassword) {
            return false;
        }

        return super.equals(obj);
    }

    public int hashCode() {
        int hash = super.hashCode();

        // A null URL adds nothing to the hash.
        if (webServiceURL != null) {
            hash ^= webServiceURL.hashCode();
        }

        // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always changes the
        // hash.
        hash ^= new Boolean(promptPassword).hashCode();

        return hash;
    }

}
