/*
 * Holds two branding choices, Applications and Desktops, as shared named instances. fromString
 * maps text back to one of them.
 */
package com.pelvaro.wi.types;

/**
 * The UserInterfaceBranding class defines a simple enumeration for the
 * choices of user interface branding.
 * 
 */
public final class UserInterfaceBranding
{
	private String name = null;

	public static final UserInterfaceBranding APPLICATIONS = new UserInterfaceBranding(
			"Applications");

	public static final UserInterfaceBranding DESKTOPS = new UserInterfaceBranding("Desktops");

	private UserInterfaceBranding(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Matches the whole name without regard to case, so "DESKTOPS" gives DESKTOPS. Null or any
	 * other text gives null.
	 */
	public static final UserInterfaceBranding fromString(String name)
	{
		UserInterfaceBranding type = null;

		if (APPLICATIONS.toString().equalsIgnoreCase(name))
		{
			type = APPLICATIONS;
		}
		else if (DESKTOPS.toString().equalsIgnoreCase(name))
		{
			type = DESKTOPS;
		}
		return type;
	}
}
