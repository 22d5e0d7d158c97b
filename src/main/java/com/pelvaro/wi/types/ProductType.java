package com.pelvaro.wi.types;

/**
 * ProductType is an enumeration for the product types.
 * 
 */
public final class ProductType
{
	private String name = null;

	public static final ProductType XEN_APP = new ProductType("XenApp");

	public static final ProductType XEN_DESKTOP = new ProductType("XenDesktop");

	/**
	 * Declared after the constants because static fields initialise in order; earlier it would
	 * hold nulls. fromString finds only constants listed here.
	 */
	private static final ProductType[] ALL_INSTANCES = { XEN_APP, XEN_DESKTOP };

	/**
	 * Constructor for the ProductType class
	 */
	private ProductType(final String name)
	{
		this.name = name;
	}

	/**
	 * Returns the ordinal string name for the enumeration.
	 * 
	 * @return the string name for the ProductType enumeration
	 */
	public String toString()
	{
		return this.name;
	}

	/**
	 * Returns a ProductType enumeration matching the given string. The matching
	 * is case insensitive. null is returned if no matching enumeration is
	 * found.
	 * 
	 * @param name
	 *            string from which the enumeration is to be found
	 * @return a matching ProductType enumeration
	 */
	public static ProductType fromString(final String name)
	{
		ProductType type = null;
		// Stops at the first case-insensitive match. A null name gives null.
		for (int i = 0; i < ALL_INSTANCES.length; i++)
		{
			if (ALL_INSTANCES[i].toString().equalsIgnoreCase(name))
			{
				type = ALL_INSTANCES[i];
				break;
			}
		}
		return type;
	}
}
