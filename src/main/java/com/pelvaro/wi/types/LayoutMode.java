package com.pelvaro.wi.types;

/**
 * The LayoutMode class defines a simple enumeration for the possible
 * application layout modes.
 * 
 */
public final class LayoutMode
{
	private String name = null;

	public static final LayoutMode SIMPLE = new LayoutMode("Simple");

	public static final LayoutMode ADVANCED = new LayoutMode("Advanced");

	private LayoutMode(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Case-insensitive; "advanced" returns ADVANCED, while null or any other name returns null.
	 */
	public static final LayoutMode fromString(String name)
	{
		LayoutMode mode = null;

		if (SIMPLE.toString().equalsIgnoreCase(name))
		{
			mode = SIMPLE;
		}
		else if (ADVANCED.toString().equalsIgnoreCase(name))
		{
			mode = ADVANCED;
		}
		return mode;
	}
}
