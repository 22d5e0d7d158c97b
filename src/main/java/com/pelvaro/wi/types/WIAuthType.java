/*
 * Fixes five web-interface authentication types as constants registered in a shared list during
 * class initialization; fromString walks that list to return the shared instance for a name, and
 * equals and hashCode both compare by the name alone, so two objects with equal names count as
 * equal.
 */
package com.pelvaro.wi.types;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * Web Interface Authentication Types:
 * <ul>
 * <li>EXPLICIT
 * <li>ANONYMOUS
 * <li>SINGLE_SIGN_ON
 * <li>CERTIFICATE
 * <li>CERTIFICATE_SINGLE_SIGN_ON
 * </ul>
 * 
 * 
 */

public final class WIAuthType
{

    // Used to find instances to match an input string with. 
    // Must be defined prior to any static instances.
    static final ArrayList   ALL_INSTANCES      = new ArrayList();

    public static final WIAuthType EXPLICIT = new WIAuthType("Explicit");
    public static final WIAuthType ANONYMOUS = new WIAuthType("Anonymous");
    public static final WIAuthType SINGLE_SIGN_ON = new WIAuthType("SingleSignOn");
    public static final WIAuthType CERTIFICATE = new WIAuthType("Certificate");
    public static final WIAuthType CERTIFICATE_SINGLE_SIGN_ON = new WIAuthType(
            "CertificateSingleSignOn");

    private final String                        name;

    // Only used to define instances defined above.
    private WIAuthType(String name)
    {
        this.name = name;
        ALL_INSTANCES.add(this);
    }

    /**
     * Linear scan in declaration order, case-insensitive, so "singlesignon" returns
     * SINGLE_SIGN_ON; whole-name comparison keeps "Certificate" from matching
     * CERTIFICATE_SINGLE_SIGN_ON, and null or unknown input returns null.
     */
    public static WIAuthType fromString(String value)
    {
        for (Iterator iterator = ALL_INSTANCES.iterator(); iterator.hasNext();)
        {
            WIAuthType authMethod = (WIAuthType) iterator.next();

            if (authMethod.name.equalsIgnoreCase(value))
            {
                return authMethod;
            }
        }
        return null;
    }

    public String toString()
    {
        return name;
    }

    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Result is 31 plus the name's hash, or 31 for a null name, consistent with equals so
        // equal names hash alike.
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof WIAuthType)) return false;
        WIAuthType other = (WIAuthType) obj;
        if (name == null)
        {
            if (other.name != null) return false;
        }
        else if (!name.equals(other.name)) return false;
        return true;
    }

}
