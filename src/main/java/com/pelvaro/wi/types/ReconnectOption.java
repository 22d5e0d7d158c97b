/*
 * Holds three reconnect choices as shared named instances. fromString turns configuration text
 * back into one of them.
 */
package com.pelvaro.wi.types;

/**
 * The ReconnectOption class defines a simple enumeration for the possible
 * reconnect options.
 * 
 */
public final class ReconnectOption
{
	private String name = null;

	public static final ReconnectOption DISCONNECTED_AND_ACTIVE =
			new ReconnectOption("DisconnectedAndActive");

	public static final ReconnectOption DISCONNECTED = new ReconnectOption("Disconnected");

	public static final ReconnectOption NONE = new ReconnectOption("None");

	private ReconnectOption(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Compares the whole string without regard to case, so "disconnected" yields DISCONNECTED
	 * rather than DISCONNECTED_AND_ACTIVE. Null or any other text returns null.
	 */
	public static final ReconnectOption fromString(String name)
	{
		ReconnectOption resource = null;

		if (DISCONNECTED_AND_ACTIVE.toString().equalsIgnoreCase(name))
		{
			resource = DISCONNECTED_AND_ACTIVE;
		}
		else if (DISCONNECTED.toString().equalsIgnoreCase(name))
		{
			resource = DISCONNECTED;
		}
		else if (NONE.toString().equalsIgnoreCase(name))
		{
			resource = NONE;
		}

		return resource;
	}
}
