/*
 * Defines a fixed set of named authentication-method constants, each added to a shared list as it
 * is built, so fromString can map text back to the same instance; toString, equals and hashCode
 * all rest on the stored name.
 */
package com.pelvaro.wi.types;

import java.util.ArrayList;
import java.util.Iterator;

public final class AGAuthenticationMethod {
    /**
     * Must stay declared above the constants, because static fields initialize in textual order
     * and the constructors would otherwise add to a null list.
     */
    static final ArrayList   ALL_INSTANCES      = new ArrayList();

    public static final AGAuthenticationMethod EXPLICIT = new AGAuthenticationMethod("Explicit");
    public static final AGAuthenticationMethod SMART_CARD = new AGAuthenticationMethod("SmartCard");
    public static final AGAuthenticationMethod SMART_CARD_KERBEROS = new AGAuthenticationMethod("SmartCardKerberos");

    private final String                        authMethodName;

    private AGAuthenticationMethod(String authMethodName)
    {
        this.authMethodName = authMethodName;
        ALL_INSTANCES.add(this);
    }

    /**
     * Scans in declaration order and ignores case, so "smartcard" yields SMART_CARD; an unknown or
     * null value returns null.
     */
    public static AGAuthenticationMethod fromString(String value)
    {
        for (Iterator iterator = ALL_INSTANCES.iterator(); iterator.hasNext();)
        {
            AGAuthenticationMethod authMethod = (AGAuthenticationMethod) iterator.next();

            if (authMethod.authMethodName.equalsIgnoreCase(value))
            {
                return authMethod;
            }
        }
        return null;
    }

    public String toString(){ 
        return authMethodName;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Gives 31 plus the name's hash, or 31 alone for a null name.
        result = prime * result + ((authMethodName == null) ? 0 : authMethodName.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof AGAuthenticationMethod))
            return false;
        AGAuthenticationMethod other = (AGAuthenticationMethod) obj;
        if (authMethodName == null) {
            if (other.authMethodName != null)
                return false;
        } else if (!authMethodName.equals(other.authMethodName))
            return false;
        return true;
    }

}
