package com.pelvaro.wi.types;

/**
 * The LayoutType class defines a simple enumeration for the possible types of
 * web page layouts that can be selected for a particular site.
 * 
 */
public final class LayoutType
{
	private String name = null;

	/**
	 * These are the only instances, created by the private constructor, so equality is by
	 * identity.
	 */
	public static final LayoutType AUTO = new LayoutType("Auto");

	public static final LayoutType NORMAL = new LayoutType("Normal");

	public static final LayoutType COMPACT = new LayoutType("Compact");

	private LayoutType(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Case-insensitive match. Null or unknown names return null rather than a default such as
	 * AUTO.
	 */
	public static final LayoutType fromString(String name)
	{
		LayoutType type = null;

		if (AUTO.toString().equalsIgnoreCase(name))
		{
			type = AUTO;
		}
		else if (NORMAL.toString().equalsIgnoreCase(name))
		{
			type = NORMAL;
		}
		else if (COMPACT.toString().equalsIgnoreCase(name))
		{
			type = COMPACT;
		}
		return type;
	}
}
