package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.types.CredentialFormat;
import com.pelvaro.wing.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * NDS settings for explicit login: a tree, the contexts a user object may be in, and the servers
 * to contact. The domain, UPN suffix and credential format restrictions inherited from the base
 * class are turned off here.
 */
public final class ExplicitNDSAuth extends ExplicitAuth
{
    /**
     * Tree where the user must find his NDS object
     */
    private String treeName;
    /**
     * Known contexts where the NDS object could be located.
     */
    private List contextList;
    /**
     * NDS servers to contact for user authentication
     */
    private List serverList;
    /**
     * Indicates if load balancing is enabled or not
     */
    private boolean useLoadBalancing;

    /**
     * Starts with no tree, empty context and server lists, and load balancing on. treeName stays
     * null until setTreeName is called, so getTreeName may return null.
     */
    public ExplicitNDSAuth()
    {
        treeName = null;
        contextList = new ArrayList();
        serverList = new ArrayList();
        useLoadBalancing = true;
    }

    /**
     * Return the name of the tree against which the user must be
     * authenticated.
     */
    public String getTreeName()
    {
        return treeName;
    }

    /**
     * Set the name of the tree against which the user must be
     * authenticated.
     *
     * @throws IllegalArgumentException if the name is null
     */
    public void setTreeName(String treeName)
    {
        if (treeName == null)
        {
            throw new IllegalArgumentException("Tree name cannot be null");
        }

        this.treeName = treeName;
    }

    /**
     * Get the list of known NDS contexts. Sanitization must be done
     * by the caller.
     */
    public List getContextList()
    {
        // Returns the stored list itself, so caller changes alter this configuration and its
        // equality and hash.
        return contextList;
    }

    /**
     * Get the list of NDS system relative DN contexts as a simple
     * array.
     */
    public String[] getContextArray()
    {
        // The zero-length array only gives toArray the element type. An empty list yields an empty
        // array.
        String[] contextArray = new String[0];
        return (String[]) contextList.toArray(contextArray);
    }

    /**
     * Given a possible context, see if it is in the list of valid
     * contexts or not.
     *
     * @throws IllegalArgumentException if the input is null
     */
    public boolean isValidContext(String s)
    {
        if (s == null)
        {
            throw new IllegalArgumentException("Cannot check for null context");
        }

        // remove leading period if present
        if(s.startsWith("."))
        {
            // Only one leading period is removed, so ".a.b" is checked as "a.b" but "..a.b" is
            // checked as ".a.b".
            s = s.substring(1);
        }

        // Exact, case-sensitive match against the stored entries, which are not normalized either.
        return contextList.contains(s);
    }

    /**
     * Add a new NDS context to the list of existing ones. No
     * normalization is done so this is up to the caller to make sure
     * what he is putting in is sane.
     *
     * @throws IllegalArgumentException if the input is null
     */
    public void addContext(String s)
    {
        if (s == null)
        {
            throw new IllegalArgumentException("Cannot add null context");
        }

        // Duplicates are kept and insertion order is preserved.
        contextList.add(s);
    }

    /**
     * Get a List of any NDS server (paths) that the user has given
     * the ability to contact. This will be the raw set of servers to
     * contact for accessing NDS authentication and no error checking
     * is done.
     */
    public List getServerList()
    {
        return serverList;
    }

    /**
     * Add a new NDS server to the list of NDS servers that MPS has
     * been told to contact for NDS authentication. Similar to
     * getServerList(), no error checking is done.
     *
     * @throws IllegalArgumentException if the input is null
     */
    public void addServer(String s)
    {
        if (s == null)
        {
            throw new IllegalArgumentException("Cannot add null server");
        }

        // Duplicates are kept and insertion order is preserved.
        serverList.add(s);
    }

    /**
     * Does MPS have the ability to use load balancing when trying to
     * contact NDS servers?
     */
    public boolean getUseLoadBalancing()
    {
        return useLoadBalancing;
    }

    /**
     * Set the flag that indicates whether MPS will attempt to use
     * load balancing when deciding which servers to contact during
     * NDS authentication.
     */
    public void setUseLoadBalancing(boolean b)
    {
        useLoadBalancing = b;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof ExplicitNDSAuth))
        {
            return false;
        }
        ExplicitNDSAuth that = (ExplicitNDSAuth) o;
        // The four NDS fields are compared before the superclass settings. List equality depends
        // on order, so the same contexts added in a different order compare unequal.
        if (!Objects.equals(this.treeName, that.treeName))
        {
            return false;
        }
        if (!Objects.equals(this.contextList, that.contextList))
        {
            return false;
        }
        if (!Objects.equals(this.serverList, that.serverList))
        {
            return false;
        }
        if (this.useLoadBalancing != that.useLoadBalancing)
        {
            return false;
        }

        return super.equals(o);
    }

    public int hashCode()
    {
        // XORs in the same fields that equals compares. The null check covers treeName, which is
        // null until set.
        int result = super.hashCode();
        if (this.treeName != null)
        {
            result ^= this.treeName.hashCode();
        }
        if (this.contextList != null)
        {
            result ^= this.contextList.hashCode();
        }
        if (this.serverList != null)
        {
            result ^= this.serverList.hashCode();
        }
        if (this.useLoadBalancing)
        {
            // This constant is mixed in only when load balancing is on, so the flag changes the
            // hash.
            result ^= 0x7ca01ef8;
        }
        return result;
    }

    /*
     * Domain, UPN suffix and credential format restrictions are not
     * supported with NDS authentication.
     */

    public boolean getDomainsRestricted()
    {
        // Every restriction accessor below throws, so generic code working on ExplicitAuth must
        // not call them for an NDS configuration.
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public void setDomainsRestricted(boolean b)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public List getDomains()
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public void setDomains(List l)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public String[] getDomainsArray()
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public boolean isValidDomain(String s)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public void addDomain(String s)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public List getUPNSuffixes()
    {
        throw new UnsupportedOperationException("UPN suffix restriction is not supported with NDS authentication");
    }

    public void setUPNSuffixes(List l)
    {
        throw new UnsupportedOperationException("Domain restriction is not supported with NDS authentication");
    }

    public String[] getUPNSuffixesArray()
    {
        throw new UnsupportedOperationException("UPN suffix restriction is not supported with NDS authentication");
    }

    public boolean isValidUPNSuffix(String s)
    {
        throw new UnsupportedOperationException("UPN suffix restriction is not supported with NDS authentication");
    }

    public void addUPNSuffix(String s)
    {
        throw new UnsupportedOperationException("UPN suffix restriction is not supported with NDS authentication");
    }

    public CredentialFormat getCredentialFormat()
    {
        throw new UnsupportedOperationException("Credential format restriction is not supported with NDS authentication");
    }

    public void setCredentialFormat(CredentialFormat credentialFormat)
    {
        throw new UnsupportedOperationException("Credential format restriction "+
                "is not supported with NDS authentication");
    }

}
