/*
 * Holds the three fallback-mode constants, each added to a shared list on construction; fromString
 * searches that list, and equality is left as object identity.
 */
package com.pelvaro.wi.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JavaFallbackMode {

	/**
	 * Declared before the constants because static fields initialize top to bottom.
	 */
	private static List ALL_INSTANCES = new ArrayList();

	public static final JavaFallbackMode NONE = new JavaFallbackMode("None");
	public static final JavaFallbackMode AUTO = new JavaFallbackMode("Auto");
	public static final JavaFallbackMode MANUAL = new JavaFallbackMode("Manual");

	private String configString = null;

	private JavaFallbackMode(String fallbackMode)
	{
		configString = fallbackMode;
		ALL_INSTANCES.add(this);
	}

	public String toString()
	{
		return configString;
	}

	public int hashCode()
	{
		return configString.hashCode();
	}

	public static final JavaFallbackMode fromString(String fallbackMode)
	{
		JavaFallbackMode that = null;
		for(Iterator iterator = ALL_INSTANCES.iterator(); iterator.hasNext();)
		{
			JavaFallbackMode current = (JavaFallbackMode)iterator.next();
			// Exact, case-sensitive match, so "auto" finds nothing and null is returned.
			if(current.configString.equals(fallbackMode))
			{
				that = current;
				break;
			}
		}
		return that;
	}

}
