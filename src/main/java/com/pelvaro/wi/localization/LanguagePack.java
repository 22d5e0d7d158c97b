package com.pelvaro.wi.localization;

import com.pelvaro.wi.types.ResourceLocation;
import com.pelvaro.wing.util.Locales;
import com.pelvaro.wing.util.Objects;

import java.util.Locale;

/**
 * A class used to encapsulate the details of a particular language pack. Used to 
 * get the details of a language pack outside of the localisation package, which 
 * would not otherwise be available due to access restrictions with the 
 * LanguageRegistry class.
 */
public final class LanguagePack implements Comparable
{
	private Locale locale = null;
	private String friendlyName = null;
	private ResourceLocation location = null;

	/**
	 * Creates a new instance of this class based on the specified locale,
	 * friendly name and location.  Arguments must not be null.
	 */
	public LanguagePack(Locale locale, String friendlyName, ResourceLocation location)
	{
		// All three fields are non-null from construction on, and the setters keep it so. Getters
		// never return null, and compareTo and toString can dereference the fields.
		if ((locale == null) || (friendlyName == null) || (location == null))
		{
			throw new IllegalArgumentException("Arguments cannot be null");
		}

		// Set the instance variables of the class
		this.locale = locale;
		this.friendlyName = friendlyName;
		this.location = location;
	}

	/**
     * Returns the locale the represents this friendly name.
     *
     * @return Locale The locale for this friendly name.
     */
    public Locale getLocale()
	{
		return locale;
	}

	/**
     * Returns the friendly name for this locale.
     *
     * @return String The friendly name for this locale.
     */
    public String getFriendlyName()
	{
		return friendlyName;
	}

	/**
	 * Change the friendly name of the language pack to the specified value.
	 * The friendly name must not be null.
	 */
	public void setFriendlyName(String friendlyName)
	{
		// Changing the friendly name changes equals, hashCode and sort order. A pack held in a
		// hashed set or sorted collection must be removed before the change and added again after
		// it.
		if (friendlyName == null)
		{
			throw new IllegalArgumentException("Friendly name must not be null");
		}
		else
		{
			this.friendlyName = friendlyName;
		}
	}

	/**
     * Returns the location of this language pack, this can be either the
     * environment adaptor or the back up location.
     *
     * @return ResourceLocation The location of the language pack.
     */
    public ResourceLocation getLocation()
	{
		return location;
	}

	/**
	 * Change the location of this language pack to be the specified value.
	 * The specified value must not be null.
	 */
	public void setLocation(ResourceLocation location)
	{
		// The same applies to location: it takes part in equals, hashCode and compareTo.
		if (location == null)
		{
			throw new IllegalArgumentException("Location must not be null");
		}
		else
		{
			this.location = location;
		}
	}

	/**
	 * Overrides default implementation.  Implementation returns true iff 'o' is an instanceof
	 * LanguagePack and the locale, friendly name and location properties are all equal.
	 */
	public boolean equals(Object o)
	{
		if ((o == null) || !(o instanceof LanguagePack))
		{
			return false;
		}
		else
		{
			LanguagePack pack = (LanguagePack)o;
			return
				Objects.equals(locale, pack.locale) &&
				Objects.equals(friendlyName, pack.friendlyName) &&
				Objects.equals(location, pack.location);
		}
	}

	/**
	 * Overrides default implementation.
	 */
	public int hashCode()
	{
		// Consistent with equals: equal packs have equal locale, name and location, so they give
		// equal hashes.
		return
			locale.hashCode() ^
			(friendlyName == null ? 0 : friendlyName.hashCode()) ^
			(location == null ? 0 : location.hashCode());
	}

	/**
	 * Implements java.lang.Comparable interface.  This comparison is done by comparing the friendly name,
	 * then the locale name, then the location.
	 */
	public int compareTo(Object o)
	{
		if (this == o)
		{
			return 0;
		}
		else
		{
			// o must be a LanguagePack. Any other type throws ClassCastException, and null throws
			// NullPointerException on the field read below.
			LanguagePack pack = (LanguagePack)o;

			int i;

			// The order is friendly name, then locale string, then location string. This is the
			// alphabetical order getLanguagePacks returns, so "Deutsch" sorts before "English"
			// whatever the locales.
			if ((i = friendlyName.compareTo(pack.friendlyName)) != 0)
			{
				return i;
			}
			else if ((i = Locales.toString(locale).compareTo(Locales.toString(pack.locale))) != 0)
			{
				return i;
			}
			else
			{
				return location.toString().compareTo(pack.location.toString());
			}
		}
	}

	/**
	 * Returns a representation of this language pack for development/debugging
	 * purposes.
	 */
	public String toString()
	{
		String text = "";
		text += "Locale: " + Locales.toString(locale) + "\n";
		text += "Friendly Name: " + friendlyName + "\n";
		text += "Location: " + location.toString() + "\n";
		return text;
	}
}
