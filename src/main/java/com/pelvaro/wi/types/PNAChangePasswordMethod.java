package com.pelvaro.wi.types;

import com.pelvaro.wing.util.Objects;

/**
 * PNAChangePasswordMethod is an enumeration for the change password form
 * submission methods for Metaframe Presentation Server clients.
 * 
 */
public final class PNAChangePasswordMethod
{
	private String name = null;

	public static final PNAChangePasswordMethod DIRECT_ONLY = new PNAChangePasswordMethod(
			"Direct-Only");

	public static final PNAChangePasswordMethod DIRECT_WITH_FALLBACK = new PNAChangePasswordMethod(
			"Direct-With-Fallback");

	public static final PNAChangePasswordMethod PROXY = new PNAChangePasswordMethod("Proxy");

	/**
	 * Constructor for the PNAChangePasswordMethod class
	 */
	private PNAChangePasswordMethod(final String name)
	{
		this.name = name;
	}

	/**
	 * Returns the ordinal string name for the enumeration.
	 * 
	 * @return the string name for the PNAChangePasswordMethod enumeration
	 */
	public String toString()
	{
		return this.name;
	}

	/**
	 * Returns a PNAChangePasswordMethod enumeration matching the given string.
	 * The matching is case insensitive. null is returned if no matching
	 * enumeration is found.
	 * 
	 * @param name
	 *            string from which the enumeration is to be found
	 * @return a matching PNAChangePasswordMethod enumeration
	 */
	public static final PNAChangePasswordMethod fromString(final String name)
	{
		// Remains null for null or unknown names.
		PNAChangePasswordMethod type = null;

		// Whole names are compared case-insensitively, so the shared "Direct-" prefix cannot cause
		// a wrong match.
		if (DIRECT_ONLY.toString().equalsIgnoreCase(name))
		{
			type = DIRECT_ONLY;
		}
		else if (DIRECT_WITH_FALLBACK.toString().equalsIgnoreCase(name))
		{
			type = DIRECT_WITH_FALLBACK;
		}
		else if (PROXY.toString().equalsIgnoreCase(name))
		{
			type = PROXY;
		}

		return type;
	}

	/**
	 * Compares by name. Each name is unique, so this agrees with identity.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof PNAChangePasswordMethod))
		{
			return false;
		}
		PNAChangePasswordMethod other = (PNAChangePasswordMethod) obj;

		return Objects.equals(this.name, other.name);
	}

	public int hashCode()
	{
		// A fixed seed XORed with the name's hash. A null name leaves the seed.
		int hash = 1791606274;
		if (this.name != null)
		{
			hash ^= this.name.hashCode();
		}
		return hash;
	}
}
