package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.config.ConfigurationException;

/**
 * AuthPoint represents the access point used by users to access a store. The
 * access point can be a Web Interface, an Access Gateway, ADFS, a third-party
 * federation provider or a web server.
 */
public class AuthPoint {

    /**
     * Overwritten by the constructors; the no-argument one, for subclasses, sets only the type.
     */
    private AuthPointType type = null;
    private boolean promptPassword = false;
    private String ageWebServiceUrl = null;
    private boolean globalLogout = false;

    /**
     * Creates the access point of a subclass, whose class gives its type.
     */
    AuthPoint() {
        type = (this instanceof AGAuthPoint) ? AuthPointType.ACCESS_GATEWAY
            : (this instanceof ADFSAuthPoint) ? AuthPointType.ADFS
            : (this instanceof ThirdPartyAuthPoint) ? AuthPointType.THIRD_PARTY
            : (this instanceof WebServerAuthPoint) ? AuthPointType.WEB_SERVER
            : AuthPointType.WEB_INTERFACE;
    }

    /**
     * Creates a new instance of an access point
     * 
     * @param type
     *            access point type
     * @param promptPassword
     *            prompt password
     * @param ageWebServiceUrl
     *            Access Gateway web service url
     * @param globalLogout
     *            log out flag
     * @throws ConfigurationException
     *             if the access point is invalid.
     */
    AuthPoint(AuthPointType type, boolean promptPassword, String ageWebServiceUrl, boolean globalLogout)
            throws ConfigurationException {
        super();
        // Null type is rejected with the ConfigurationException key "InvalidAccessPoint". The type
        // has no setter, so it cannot change after construction.
        if (type == null) {
            throw new ConfigurationException("InvalidAccessPoint");
        }

        this.type = type;
        this.promptPassword = promptPassword;
        this.ageWebServiceUrl = ageWebServiceUrl;
        this.globalLogout = globalLogout;
    }

    /**
     * Creates a new instance of an access point
     * 
     * @param type
     *            access point type
     * @param promptPassword
     *            prompt password
     * @param ageWebServiceUrl
     *            Access Gateway web service url
     * @param globalLogout
     *            log out flag
     * @throws ConfigurationException
     *             if the access point is invalid.
     */
    public AuthPoint(String type, boolean promptPassword, String ageWebServiceUrl, boolean globalLogout)
            throws ConfigurationException {
        // A null or empty name becomes WEB_INTERFACE. An unknown name throws
        // IllegalArgumentException from fromString, not ConfigurationException.
        this(AuthPointType.fromString(type), promptPassword, ageWebServiceUrl, globalLogout);
    }

    public boolean isPromptPassword() {
        return promptPassword;
    }

    public void setPromptPassword(boolean promptPassword) {
        this.promptPassword = promptPassword;
    }

    public String getAgeWebServiceUrl() {
        return ageWebServiceUrl;
    }

    public void setAgeWebServiceUrl(String ageWebServiceUrl) {
        this.ageWebServiceUrl = ageWebServiceUrl;
    }

    public boolean isGlobalLogout() {
        return globalLogout;
    }

    public void setGlobalLogout(boolean globalLogout) {
        this.globalLogout = globalLogout;
    }

    /**
     * Convenient method to determine if the access point is using ADFS
     * 
     * @return true if this is an ADFS access point, false otherwise.
     */
    public boolean isAdfs() {
        // Comparing with == works because the type only ever holds one of the five constants in
        // AuthPointType.
        return (type == AuthPointType.ADFS);
    }

    /**
     * Convenient method to determine a federated access point type.
     * 
     * @return true if this is a federated access point, false otherwise.
     */
    public boolean isFederated() {
        // ADFS and THIRD_PARTY are federated; the other three types are not.
        return (isAdfs() || type == AuthPointType.THIRD_PARTY);
    }

    /**
     * Returns true if this access point carries an identity.
     * 
     * @return true if this access point carries an identity.
     */
    public boolean hasIdentity() {
        // Federated points and WEB_SERVER carry an identity; WEB_INTERFACE and ACCESS_GATEWAY do
        // not.
        return (isFederated() || type == AuthPointType.WEB_SERVER);
    }

    /**
     * Returns true if this is an Access Gateway access point
     */
    public boolean isAGAuthPoint() {
        return (type == AuthPointType.ACCESS_GATEWAY);
    }

    /**
     * @return Returns true if this is an ADFS access point type
     */
    public boolean isADFSAuthPoint() {
        // Gives the same result as isAdfs.
        return (type == AuthPointType.ADFS);
    }

    /**
     * @return Returns true if `this' is a third_party access point type
     */
    public boolean isThirdPartyAuthPoint() {
        return (type == AuthPointType.THIRD_PARTY);
    }

    /**
     * @return Returns true if `this' is a web interface access point type
     */
    public boolean isWebInterfaceAuthPoint() {
        return (type == AuthPointType.WEB_INTERFACE);
    }

    /**
     * @return Returns true if `this' is a web server access point type
     */
    public boolean isWebServerAuthPoint() {
        return (type == AuthPointType.WEB_SERVER);
    }

    /**
     * AuthPointType definition.
     */
    private static class AuthPointType {

        static AuthPointType WEB_INTERFACE = new AuthPointType("WebInterface");
        static AuthPointType ADFS = new AuthPointType("ADFS");
        static AuthPointType ACCESS_GATEWAY = new AuthPointType("AccessGateway");
        static AuthPointType THIRD_PARTY = new AuthPointType("3rdParty");
        static AuthPointType WEB_SERVER = new AuthPointType("WebServer");
        private String name;

        /**
         * The private constructor means only the five constants exist, which the == checks above
         * depend on.
         */
        private AuthPointType(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }

        /**
         * Names match ignoring case, so "adfs" gives ADFS and "3RDPARTY" gives THIRD_PARTY.
         */
        static AuthPointType fromString(String name) {
            if (name == null || name.length() == 0 || WEB_INTERFACE.toString().equalsIgnoreCase(name)) {
                return WEB_INTERFACE;
            } else if (ADFS.toString().equalsIgnoreCase(name)) {
                return ADFS;
            } else if (ACCESS_GATEWAY.toString().equalsIgnoreCase(name)) {
                return ACCESS_GATEWAY;
            } else if (THIRD_PARTY.toString().equalsIgnoreCase(name)) {
                return THIRD_PARTY;
            } else if (WEB_SERVER.toString().equalsIgnoreCase(name)) {
                return WEB_SERVER;
            } else {
                throw new IllegalArgumentException("This is not a valid AuthPointType");
            }
        }
    }
}
