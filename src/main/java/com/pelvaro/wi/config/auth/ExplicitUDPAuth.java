/*
 * Holds settings for an explicit-login variant that adds a flag for hiding the domain field and a
 * list of domain choices to the state inherited from ExplicitAuth. The list starts empty and grows
 * through addDomainSelection or is replaced whole through setDomainSelection, and both paths
 * reject null.
 */
package com.pelvaro.wi.config.auth;

import java.util.ArrayList;
import java.util.List;

public final class ExplicitUDPAuth extends ExplicitAuth
{
    /**
     * Starts with the domain field shown and an empty, mutable list, so addDomainSelection works
     * without an earlier set call.
     */
    public ExplicitUDPAuth()
    {
        domainFieldHidden = false;
        domainSelection = new ArrayList();
    }

    public boolean getDomainFieldHidden()
    {
        return domainFieldHidden;
    }

    public void setDomainFieldHidden(boolean b)
    {
        domainFieldHidden = b;
    }

    public List getDomainSelection()
    {
        return domainSelection;
    }

    /**
     * The given list is stored by reference, not copied, so later changes the caller makes to it
     * show up here and in equals.
     */
    public void setDomainSelection(List domainList)
    {
        if (domainList == null)
        {
            throw new IllegalArgumentException("Cannot set null list of domains.");
        }
        domainSelection = domainList;
    }

    /**
     * Passing a zero-length String array lets toArray build a String[] of the right size, and the
     * caller gets a new array rather than the list itself.
     */
    public String[] getDomainSelectionArray()
    {
        String[] emptyArray = new String[0];
        return (String[]) domainSelection.toArray(emptyArray);
    }

    public void addDomainSelection(String domain)
    {
        if (domain == null)
        {
            throw new IllegalArgumentException("Cannot add null domain.");
        }
        domainSelection.add(domain);
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof ExplicitUDPAuth))
        {
            return false;
        }
        ExplicitUDPAuth that = (ExplicitUDPAuth)o;
        // domainFieldHidden, the domain selection and the superclass state take part in equality;
        // the hash uses only domainFieldHidden and the superclass state.
        if(this.domainFieldHidden != that.domainFieldHidden)
        {
            return false;
        }
        if(!this.domainSelection.equals(that.domainSelection))
        {
            return false;
        }

        return super.equals(o);
    }

    public int hashCode()
    {
        int result = super.hashCode();
        if(this.domainFieldHidden)
        {
            result ^= 0x8ab510f2;
        }
        return result;
    }

    // Private data
    private boolean domainFieldHidden;
    private List domainSelection;
}
