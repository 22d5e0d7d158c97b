/*
 * Defines six authentication types as shared instances, each named by a string. fromString looks a
 * type up from text without regard to case, and equals and hashCode both work from the name alone.
 */
package com.pelvaro.wi.types;

import com.pelvaro.wing.util.Objects;

/**
 * Defines the authentication types for use with the Metaframe Presentation
 * Server.
 * 
 */
public final class MPSAuthType
{
	private String name = null;

	public static final MPSAuthType ANONYMOUS = new MPSAuthType("Anonymous");

	public static final MPSAuthType EXPLICIT = new MPSAuthType("Explicit");

	public static final MPSAuthType SMARTCARD = new MPSAuthType("Smartcard");

	public static final MPSAuthType PASSTHROUGH = new MPSAuthType("PassThrough");

	public static final MPSAuthType SMARTCARD_PASSTHROUGH = new MPSAuthType("SmartcardPassThrough");

	public static final MPSAuthType KERBEROS_PASSTHROUGH = new MPSAuthType("KerberosPassThrough");

	private MPSAuthType(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Checks each name in declaration order and returns the first case-insensitive match of the
	 * whole string. So "passthrough" gives PASSTHROUGH and never the longer smartcard or Kerberos
	 * forms, while null or unmatched text returns null.
	 */
	public static final MPSAuthType fromString(String name)
	{
		MPSAuthType type = null;

		if (ANONYMOUS.toString().equalsIgnoreCase(name))
		{
			type = ANONYMOUS;
		}
		else if (EXPLICIT.toString().equalsIgnoreCase(name))
		{
			type = EXPLICIT;
		}
		else if (SMARTCARD.toString().equalsIgnoreCase(name))
		{
			type = SMARTCARD;
		}
		else if (PASSTHROUGH.toString().equalsIgnoreCase(name))
		{
			type = PASSTHROUGH;
		}
		else if (SMARTCARD_PASSTHROUGH.toString().equalsIgnoreCase(name))
		{
			type = SMARTCARD_PASSTHROUGH;
		}
		else if (KERBEROS_PASSTHROUGH.toString().equalsIgnoreCase(name))
		{
			type = KERBEROS_PASSTHROUGH;
		}
		return type;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof MPSAuthType))
		{
			return false;
		}
		MPSAuthType other = (MPSAuthType) obj;

		return Objects.equals(this.name, other.name);
	}

	public int hashCode()
	{
		// The hash depends only on the name, the same field equals compares, so instances that are
		// equal share a hash. A null name leaves the fixed seed as the result.
		int hash = 1637218987;
		if (this.name != null)
		{
			hash ^= this.name.hashCode();
		}
		return hash;
	}
}
