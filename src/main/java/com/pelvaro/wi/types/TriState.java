package com.pelvaro.wi.types;

/**
 * The TriState class defines an enumeration that can be used for boolean
 * settings with an extra auto value.
 * 
 */
public final class TriState
{
	private String name = null;

	public static final TriState ON = new TriState("On");

	public static final TriState OFF = new TriState("Off");

	public static final TriState AUTO = new TriState("Auto");

	private TriState(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Case-insensitive; "on" returns ON. Null or unknown returns null, which is distinct from
	 * AUTO.
	 */
	public static final TriState fromString(String name)
	{
		TriState type = null;

		if (ON.toString().equalsIgnoreCase(name))
		{
			type = ON;
		}
		else if (OFF.toString().equalsIgnoreCase(name))
		{
			type = OFF;
		}
		else if (AUTO.toString().equalsIgnoreCase(name))
		{
			type = AUTO;
		}
		return type;
	}
}
