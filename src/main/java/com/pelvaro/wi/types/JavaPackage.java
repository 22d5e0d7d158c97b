package com.pelvaro.wi.types;

/**
 * JavaPackage is an enumeration for the Java client package names.
 * 
 */
public final class JavaPackage
{
	private String name = null;

	/**
	 * The private constructor keeps these constants as the only instances, and equals is not
	 * overridden, so comparison is by identity.
	 */
	public static final JavaPackage AUDIO = new JavaPackage("Audio");

	public static final JavaPackage CLIENT_DRIVE_MAPPING = new JavaPackage("ClientDriveMapping");

	public static final JavaPackage CLIPBOARD = new JavaPackage("ClipBoard");

	public static final JavaPackage CONFIG_UI = new JavaPackage("ConfigUI");

	public static final JavaPackage PRINTER_MAPPING = new JavaPackage("PrinterMapping");

	public static final JavaPackage SECURE_ICA = new JavaPackage("SecureICA");

	public static final JavaPackage SSL = new JavaPackage("SSL");

	public static final JavaPackage ZERO_LATENCY = new JavaPackage("ZeroLatency");

	/**
	 * Constructor for the JavaPackage class
	 */
	private JavaPackage(final String name)
	{
		this.name = name;
	}

	/**
	 * Returns the ordinal string name for the enumeration.
	 * 
	 * @return the string name for the JavaPackage enumeration
	 */
	public String toString()
	{
		return this.name;
	}

	/**
	 * Returns a JavaPackage enumeration matching the given string. The matching
	 * is case insensitive. null is returned if no matching enumeration is
	 * found.
	 * 
	 * @param name
	 *            string from which the enumeration is to be found
	 * @return a matching JavaPackage enumeration
	 */
	public static final JavaPackage fromString(final String name)
	{
		// Stays null when nothing matches, including for a null name, since equalsIgnoreCase(null)
		// is false.
		JavaPackage type = null;

		// Each constant needs its own branch here; adding a constant without a branch leaves it
		// unreachable by name.
		if (AUDIO.toString().equalsIgnoreCase(name))
		{
			type = AUDIO;
		}
		else if (CLIENT_DRIVE_MAPPING.toString().equalsIgnoreCase(name))
		{
			type = CLIENT_DRIVE_MAPPING;
		}
		else if (CLIPBOARD.toString().equalsIgnoreCase(name))
		{
			type = CLIPBOARD;
		}
		else if (CONFIG_UI.toString().equalsIgnoreCase(name))
		{
			type = CONFIG_UI;
		}
		else if (PRINTER_MAPPING.toString().equalsIgnoreCase(name))
		{
			type = PRINTER_MAPPING;
		}
		else if (SECURE_ICA.toString().equalsIgnoreCase(name))
		{
			type = SECURE_ICA;
		}
		else if (SSL.toString().equalsIgnoreCase(name))
		{
			type = SSL;
		}
		else if (ZERO_LATENCY.toString().equalsIgnoreCase(name))
		{
			type = ZERO_LATENCY;
		}

		return type;
	}
}
