/*
 * Holds where configuration is fetched from: service host names sharing one port, a transport type
 * and an SSL relay port, with defaults 80, HTTP and 443. parseBootstrapConfigurationLocationStr
 * builds one from a comma-separated string of hosts and named options. getServices turns the hosts
 * into ServiceAddress objects, and toString renders the settings as text.
 */
package com.pelvaro.wi.types;

import com.pelvaro.wing.types.ServiceAddress;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigurationSource {
    /// Constants for parsing the configuration location string
    public static final String PORT = "PORT";
    public static final String TRANSPORT = "TRANSPORT";
    public static final String SSL_RELAY_PORT = "SSLRELAYPORT";
    public static final String TRANSPORT_TYPE_HTTP = "HTTP";
    public static final String TRANSPORT_TYPE_HTTPS = "HTTPS";
    public static final String TRANSPORT_TYPE_SSL = "SSL";
    public static final String DEFAULT_TRANSPORT = "HTTP";
    public static final int DEFAULT_PORT = 80;
    public static final int DEFAULT_SSL_RELAY_PORT = 443;

    /**
     * Holds host name Strings; getServices casts each element to String.
     */
    private Vector services;
    private int servicePort;
    private String transportType;
    private int SSLrelayPort;

    public ConfigurationSource() {
        servicePort = DEFAULT_PORT;
        services = new Vector();
        transportType = DEFAULT_TRANSPORT;
        SSLrelayPort = DEFAULT_SSL_RELAY_PORT;
    }
    
    /**
     * The transport is upper-cased here and in setTransportType, so "https" is stored as HTTPS.
     * The vector is kept by reference.
     */
    public ConfigurationSource(Vector svcs, int port, String type, int ssl) {
        services = svcs;
        servicePort = port;
        transportType = type.toUpperCase();
        SSLrelayPort = ssl;
    }

    /**
     * Every address gets the same servicePort, in the order the hosts were stored.
     */
    public ServiceAddress[] getServices() {
        ServiceAddress[] sas = new ServiceAddress[services.size()];
        int index = 0;
        for (Enumeration en = services.elements(); en.hasMoreElements(); index++) {
            String hostName = (String)en.nextElement();
            sas[index] = new ServiceAddress(hostName, servicePort);
        }
        return sas;
    }
    
    public void setServices(Vector v) {
        services = v;            
    }

    public int getServicePort() {
        return servicePort;
    }
    
    public void setServicePort(int p) {
        servicePort = p;
    }
    
    public String getTransportType() {
        return transportType;
    }
    
    public void setTransportType(String t) {
        transportType = t.toUpperCase();
    }

    public int getSSLrelayPort() {
        return SSLrelayPort;
    }

    public void setSSLrelayPort(int p) {
        SSLrelayPort = p;
    }
    
    public String toString() {
        // Ports are passed as strings so MessageFormat inserts them as written, without locale
        // number formatting that could turn 65535 into 65,535. For hosts srv1 and srv2 with the
        // defaults, this gives "srv1,srv2,Port:80,Transport:HTTP,SSL relay port:443".
        MessageFormat format = new MessageFormat("{0},{1}:{2},{3}:{4},{5}:{6}");
        String svcs = new String();
        for (Enumeration en = services.elements(); en.hasMoreElements(); ) {
            svcs += en.nextElement();
            if (en.hasMoreElements()) {
                svcs += ",";
            }
        }
        String[] args = {svcs, "Port", String.valueOf(servicePort), "Transport", transportType, "SSL relay port", String.valueOf(SSLrelayPort)};
        return format.format(args);
    }

    //Dedicated parser for the bootstrap configuration location string.
    public static ConfigurationSource parseBootstrapConfigurationLocationStr(String configurationLocation) {
        // For example, "srv1, srv2, port:8080, transport:https" yields hosts srv1 and srv2, port
        // 8080, transport HTTPS and relay port 443. A repeated option overrides the earlier one,
        // and any bad token aborts the whole parse with IllegalArgumentException.
        ConfigurationSource source = new ConfigurationSource();

        if (configurationLocation.length() == 0) {
            throw new IllegalArgumentException("configurationLocation not valid");
        }
        
        StringTokenizer st = new StringTokenizer(configurationLocation, ",");
        
        // StringTokenizer skips empty tokens, so input made only of commas, such as ",,", has no
        // tokens and fails here.
        if (st.countTokens() == 0) {
            throw new IllegalArgumentException("configurationLocation not valid");
        }
        
        Vector topologyVector = new Vector();
        // List of services
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // get rid of any leading or trailing spaces
            token = token.trim();
            StringTokenizer encountered = new StringTokenizer (token, ":");
            // The indexOf check catches tokens like "host:" or ":80", which split into one token
            // yet contain a colon. A blank token between commas trims to empty, splits into zero
            // tokens and falls to the malformed branch.
            if ((encountered.countTokens() == 1 ) && (token.indexOf(":") == -1)) {
                topologyVector.addElement(token);
            } else if (encountered.countTokens() == 2) { //named option specified
                String option = encountered.nextToken();
                option = option.trim();
                String explicitValue = encountered.nextToken();
                explicitValue = explicitValue.trim();
                if (option.equalsIgnoreCase(PORT)) {
                    source.setServicePort(parsePortNumber(explicitValue));
                } else if (option.equalsIgnoreCase(TRANSPORT)) {
                    // The value is checked before setTransportType upper-cases it, so any casing
                    // of HTTP, HTTPS or SSL is accepted.
                    if (explicitValue.equalsIgnoreCase(TRANSPORT_TYPE_HTTP) || explicitValue.equalsIgnoreCase(TRANSPORT_TYPE_HTTPS) || explicitValue.equalsIgnoreCase(TRANSPORT_TYPE_SSL)) {
                        source.setTransportType(explicitValue);
                    }
                    else {
                        throw new IllegalArgumentException("Unknown transport type: " + explicitValue);
                    }
                } else if (option.equalsIgnoreCase(SSL_RELAY_PORT)) {
                    source.setSSLrelayPort(parsePortNumber(explicitValue));
                } else {
                    throw new IllegalArgumentException("Unknown named argument: " + option);
                }
            } else { //malformed string
                throw new IllegalArgumentException("configurationLocation not valid");
            }
        }
        // A string with options but no host, such as "port:80", is rejected.
        if (topologyVector.size() > 0) {
            source.setServices(topologyVector);
        }
        else {
            throw new IllegalArgumentException("configurationLocation not valid");
        }
        return source;
    }

    /**
     * Accepts 1 to 65535. "0" fails the range check and "8o" fails parsing, and both surface as
     * IllegalArgumentException. The range error passes through because the catch handles only
     * NumberFormatException.
     */
    public static int parsePortNumber(String portStr) {
        int port = 1;
        try {
            port = Integer.parseInt(portStr);
            if (port < 1 || port > 65535) {
                throw new IllegalArgumentException("Port must be between 1 and 65535 inclusive: " + port);
            }
        }
        catch (NumberFormatException ex) {
            throw new IllegalArgumentException("Port must be decimal number: " + portStr);
        }
        return port;
    }

}
