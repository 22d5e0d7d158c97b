/*
 * Holds RADIUS connection settings (server addresses, request timeout, failed-server duration and
 * load balancing flag) and converts them into a RadiusConfiguration. Servers are added as
 * ServiceAddress objects, and toRadiusConfiguration turns each one into a "host" or "host:port"
 * string before passing them with the other settings to RADIUSAuthenticatorFactory. Most checks
 * happen at conversion time, where a bad entry is reported as a ConfigurationException carrying
 * one of the message keys below.
 */
package com.pelvaro.wi.config.auth;

import com.pelvaro.authenticators.AuthenticatorInitializationException;
import com.pelvaro.authenticators.RADIUSAuthenticatorFactory;
import com.pelvaro.radius.RadiusConfiguration;
import com.pelvaro.wi.config.ConfigurationException;
import com.pelvaro.wing.types.ServiceAddress;
import com.pelvaro.wing.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * This class simply stores any information needed to setup the RADIUS system.
 * It is turned into a RadiusConfiguration by toRadiusConfiguration().
 */
public final class RADIUSAuth extends TwoFactorAuthMethod
{
    /**
     * Message keys given to ConfigurationException when the server list is missing, holds an entry
     * that is not a ServiceAddress, holds null, or holds an address with a null host.
     */
    public static final String MSGKEY_NO_RADIUS_SERVERS = "NoRadiusServers";
    public static final String MSGKEY_UNKNOWN_RADIUS_SERVER_OBJECT = "UnknownRadiusServerObject";
    public static final String MSGKEY_NULL_RADIUS_SERVER = "NullRadiusServer";
    public static final String MSGKEY_NULL_RADIUS_SERVER_HOSTNAME = "NullRadiusServerHostname";

    public static final String NAME = "RADIUS";

    public RADIUSAuth()
    {
        super(NAME);
        // The defaults are a failed-server duration of 3600, a request timeout of 30 and load
        // balancing on; no unit is applied here, and the values reach the factory unchanged.
        this.failedServerDuration = 3600;
        this.loadBalancingEnabled = true;
        this.requestTimeout = 30;
        this.servers = new ArrayList();
    }

    public int getFailedServerDuration()
    {
        return failedServerDuration;
    }

    public void setFailedServerDuration(int i)
    {
        failedServerDuration = i;
    }

    public boolean getLoadBalancingEnabled()
    {
        return loadBalancingEnabled;
    }

    public void setLoadBalancingEnabled(boolean b)
    {
        loadBalancingEnabled = b;
    }

    public int getRequestTimeout()
    {
        return requestTimeout;
    }

    public void setRequestTimeout(int i)
    {
        requestTimeout = i;
    }

    /**
     * Returns the live list, so entries added through it skip the null check in addServer and are
     * checked only by toRadiusConfiguration.
     */
    public List getServers()
    {
        return servers;
    }

    public void addServer(ServiceAddress address)
    {
        if (address == null)
        {
            throw new IllegalArgumentException("Cannot add null server.");
        }
        servers.add(address);
    }

    /**
     * Servers are converted in list order, and the first bad entry stops the conversion with an
     * exception, so no partial configuration is returned.
     */
    public RadiusConfiguration toRadiusConfiguration() throws ConfigurationException
    {
        if (servers == null)
        {
            throw new ConfigurationException(MSGKEY_NO_RADIUS_SERVERS);
        }

        //
        // setup the servers
        //
        List radServers = new ArrayList();
        for (int i = 0; i < servers.size(); i++)
        {
            ServiceAddress address = null;
            try
            {
                // A list filled through getServers may hold other object types, and a failed cast
                // is reported with the class name of that entry.
                address = (ServiceAddress) servers.get(i);
            }
            catch (java.lang.ClassCastException cce)
            {
                throw new ConfigurationException(MSGKEY_UNKNOWN_RADIUS_SERVER_OBJECT, servers.get(i).getClass().toString());
            }
            if (address == null)
            {
                throw new ConfigurationException(MSGKEY_NULL_RADIUS_SERVER);
            }

            String hostname = address.getHost();
            if (hostname == null)
            {
                throw new ConfigurationException(MSGKEY_NULL_RADIUS_SERVER_HOSTNAME);
            }

            int port = address.getPort();
            // A positive port is appended, so host "rad1" with port 1812 gives "rad1:1812"; a port
            // of zero or below gives just "rad1", with no port written.
            if (port > 0)
            {
                radServers.add(hostname + ":" + port);
            }
            else
            {
                radServers.add(hostname);
            }
        }

        String realm = "";
        try
        {
            return RADIUSAuthenticatorFactory.createRadiusConfiguration(
                    radServers,
                    realm,
                    getLoadBalancingEnabled(),
                    getRequestTimeout(),
                    getFailedServerDuration());
        }
        catch (AuthenticatorInitializationException aie)
        {
            // Only the factory exception's message is kept; its type and stack trace are not
            // carried into the ConfigurationException.
            throw new ConfigurationException(aie.getMessage());
        }
    }

    /**
     * Two instances are equal when the failed-server duration, load balancing flag, timeout and
     * server lists all match.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof RADIUSAuth))
        {
            return false;
        }
        RADIUSAuth that = (RADIUSAuth) o;

        if (failedServerDuration != that.failedServerDuration)
        {
            return false;
        }
        if (loadBalancingEnabled != that.loadBalancingEnabled)
        {
            return false;
        }
        if (requestTimeout != that.requestTimeout)
        {
            return false;
        }
        if (!Objects.equals(servers, that.servers))
        {
            return false;
        }
        return true;
    }

    public int hashCode()
    {
        // The hash starts from a fixed seed mixed with the NAME hash and then XORs in each
        // setting, so equal settings give equal hashes, as equals requires.
        int hash = 0x67ab9b01;
        hash ^= NAME.hashCode();
        hash ^= failedServerDuration;
        if (loadBalancingEnabled)
        {
            hash ^= 0x15794b3e;
        }
        hash ^= requestTimeout;
        if (servers != null)
        {
            hash ^= servers.hashCode();
        }
        return hash;
    }

    private int failedServerDuration;
    private boolean loadBalancingEnabled;
    private int requestTimeout;
    private List servers;
}
