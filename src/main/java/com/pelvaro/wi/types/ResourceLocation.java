/*
 * Holds two resource locations, Central and Private, as shared named instances. toString gives the
 * name, and fromString maps text back to an instance.
 */
package com.pelvaro.wi.types;

/**
 * The ResourceLocation class defines a simple enumeration for the possible
 * locations of a resource.
 * 
 */
public final class ResourceLocation
{
	private String name = null;

	public static final ResourceLocation CENTRAL = new ResourceLocation("Central");

	public static final ResourceLocation PRIVATE = new ResourceLocation("Private");

	private ResourceLocation(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Matches the whole string without regard to case. Null or unknown text gives null, so callers
	 * must handle a missing location.
	 */
	public static final ResourceLocation fromString(String name)
	{
		ResourceLocation resource = null;

		if (CENTRAL.toString().equalsIgnoreCase(name))
		{
			resource = CENTRAL;
		}
		else if (PRIVATE.toString().equalsIgnoreCase(name))
		{
			resource = PRIVATE;
		}

		return resource;
	}
}
