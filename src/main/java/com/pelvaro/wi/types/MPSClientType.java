package com.pelvaro.wi.types;

/**
 * MPSClientType is an enumeration for the Metaframe Presentation Server client
 * types.
 * 
 */
public final class MPSClientType
{
	private String name = null;

	public static final MPSClientType LOCAL_ICA = new MPSClientType("Ica-Local");

	public static final MPSClientType JAVA = new MPSClientType("Ica-Java");

	public static final MPSClientType EMBEDDED_ICA = new MPSClientType("Ica-Embedded");

	public static final MPSClientType EMBEDDED_RDP = new MPSClientType("Rdp-Embedded");

	/**
	 * Must stay after the constants because static fields initialise in textual order; declared
	 * earlier it would hold nulls. fromString finds only the instances listed here.
	 */
	public static final MPSClientType[] ALL_INSTANCES = { LOCAL_ICA, JAVA, EMBEDDED_ICA,
			EMBEDDED_RDP };

	/**
	 * Constructor for the MPSClientType class
	 */
	private MPSClientType(final String name)
	{
		this.name = name;
	}

	/**
	 * Returns the ordinal string name for the enumeration.
	 * 
	 * @return the string name for the MPSClientType enumeration
	 */
	public String toString()
	{
		return this.name;
	}

	/**
	 * Returns a MPSClientType enumeration matching the given string. The
	 * matching is case insensitive. null is returned if no matching enumeration
	 * is found.
	 * 
	 * @param name
	 *            string from which the enumeration is to be found
	 * @return a matching MPSClientType enumeration
	 */
	public static final MPSClientType fromString(final String name)
	{
		// The first case-insensitive match wins. A null name matches nothing and gives null.
		for (int i = 0; i < ALL_INSTANCES.length; i++)
		{
			if (ALL_INSTANCES[i].toString().equalsIgnoreCase(name))
			{
				return ALL_INSTANCES[i];
			}
		}
		return null;
	}
}
