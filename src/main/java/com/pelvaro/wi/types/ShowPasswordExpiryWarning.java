/*
 * Defines three choices for when password expiry warnings appear, as shared named instances. The
 * text parser is lenient, and equality and hashing both work from the name.
 */
package com.pelvaro.wi.types;

import com.pelvaro.wing.util.Objects;

/**
 * Defines the choices for when password expiry warnings are shown to users.
 * 
 */
public final class ShowPasswordExpiryWarning
{
	private String name = null;

	public static final ShowPasswordExpiryWarning NEVER = new ShowPasswordExpiryWarning("Never");

	public static final ShowPasswordExpiryWarning WINDOWS_POLICY = new ShowPasswordExpiryWarning(
			"WindowsPolicy");

	public static final ShowPasswordExpiryWarning CUSTOM = new ShowPasswordExpiryWarning("Custom");

	private ShowPasswordExpiryWarning(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}

	public static final ShowPasswordExpiryWarning fromString(String name)
	{
		// Null and empty input skip matching and go straight to null. Other input has surrounding
		// whitespace trimmed first, so " windowspolicy " yields WINDOWS_POLICY.
		if (null != name && name.length() > 0)
		{
			String theName = name.trim();
			if (NEVER.toString().equalsIgnoreCase(theName))
			{
				return NEVER;
			}
			else if (WINDOWS_POLICY.toString().equalsIgnoreCase(theName))
			{
				return WINDOWS_POLICY;
			}
			else if (CUSTOM.toString().equalsIgnoreCase(theName))
			{
				return CUSTOM;
			}
		}
		// Reached for null, empty or unmatched input, including text that is only whitespace.
		return null;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof ShowPasswordExpiryWarning))
		{
			return false;
		}
		ShowPasswordExpiryWarning other = (ShowPasswordExpiryWarning) obj;

		return Objects.equals(this.name, other.name);
	}

	public int hashCode()
	{
		// The hash comes from the name alone, matching equals. A null name leaves the fixed seed
		// as the result.
		int hash = 899616276;
		if (this.name != null)
		{
			hash ^= this.name.hashCode();
		}
		return hash;
	}
}
