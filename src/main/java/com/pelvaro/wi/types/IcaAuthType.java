/*
 * Represents authentication types as fixed constants identified by name; fromString tests each
 * constant's name in turn, case-insensitively, and returns the first match, while equals and
 * hashCode compare and hash that name.
 */
package com.pelvaro.wi.types;

import com.pelvaro.wing.util.Objects;

public final class IcaAuthType 
{
	
    private String name = null;
    
    private IcaAuthType(String name)
    {
    	this.name = name;
    }

    /**
     * anonymous authentication.
     */
    public static final IcaAuthType ANONYMOUS            = new IcaAuthType("Anonymous");

    /**
     * user name and password authentication.
     */
    public static final IcaAuthType EXPLICIT             = new IcaAuthType("Explicit");

    /**
     * smartcard authentication.
     */
    public static final IcaAuthType SMARTCARD            = new IcaAuthType("Smartcard");
    
    public static final IcaAuthType PASSTHROUGH          = new IcaAuthType("PassThrough");
    
    public static final IcaAuthType SMARTCARD_PASSTHROUGH = new IcaAuthType("SmartcardPassThrough");
    

    /**
     * kerberos pass-through authentication.
     */
    public static final IcaAuthType KERBEROS_PASSTHROUGH   = new IcaAuthType("KerberosPassThrough");

    /**
     * returns the name of the authentication type.
     */
    public String toString()
    {
        return name;
    }
    
    /**
     * Compares against each constant's toString one by one, so "passthrough" matches PASSTHROUGH;
     * any new constant needs its own check here, and unmatched or null input falls through to
     * null.
     */
    public static final IcaAuthType fromString(String authType)
    {
    	if(ANONYMOUS.toString().equalsIgnoreCase(authType))
    	{
    		return ANONYMOUS;
    	}
        
        if(EXPLICIT.toString().equalsIgnoreCase(authType))
        {
            return EXPLICIT;
        }

        if(SMARTCARD.toString().equalsIgnoreCase(authType))
        {
            return SMARTCARD;
        }
        
        if(PASSTHROUGH.toString().equalsIgnoreCase(authType))
        {
            return PASSTHROUGH;
        }
        
        // Checked as a whole name, so "SmartcardPassThrough" matches here and not the shorter
        // SMARTCARD test above.
        if(SMARTCARD_PASSTHROUGH.toString().equalsIgnoreCase(authType))
        {
            return SMARTCARD_PASSTHROUGH;
        }


        if(KERBEROS_PASSTHROUGH.toString().equalsIgnoreCase(authType))
        {
            return KERBEROS_PASSTHROUGH;
        }

    	return null;
    }

	public boolean equals(Object that)
	{
		// Also covers null, since instanceof is false for it.
		if(!(that instanceof IcaAuthType))
		{
			return false;
		}
		IcaAuthType thatAuthType = (IcaAuthType)that;
		return (Objects.equals(name, thatAuthType.name));
	}

	public int hashCode()
	{
		final int MAGIC = 1637218987;
		// Starts from a fixed seed and XORs in the name's hash, so a null name hashes to the seed
		// itself.
		int result = MAGIC;
		if(name != null) result ^= name.hashCode();
		return result;
	}
	

}
