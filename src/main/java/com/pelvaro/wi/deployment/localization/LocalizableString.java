package com.pelvaro.wi.deployment.localization;

import com.pelvaro.wi.deployment.localization.resourceBundle.ResourceBundleFactory;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * LocalizableString sets up a mechanism for the retrieval of the full String at the last
 * possible moment, when the MessageFormat has to be applied.
 * 
 * NOTE: Since a LocalizableString contains a reference to a ResourceBundleFactory, it is possible
 *       to get the LocalizableString out of synchronisation with its String resource.  It is
 *       therefore recommended that the toString() method should be called immediately after
 *       getting the LocalizableString object, and the LocalizableString not re-used.
 *       This is employed by Localisor.getString(...);
 */
public final class LocalizableString
{
	private String str = null;
	private ResourceBundleFactory bundleFactory = null;
	private Object[] args = null;

	/**
	 * Constructors without a factory treat str as literal text, not as a resource key.
	 */
	public LocalizableString(String str)
	{
		this.str = str;
		this.bundleFactory = null;
		this.args = null;
	}

	public LocalizableString(String str, Object arg)
	{
		this.str = str;
		this.bundleFactory = null;
		this.args = new Object[] { arg };
	}

	public LocalizableString(String str, Object arg1, Object arg2)
	{
		this.str = str;
		this.bundleFactory = null;
		this.args = new Object[] { arg1, arg2 };
	}

	/**
	 * The array is stored by reference. Changes made by the caller before toString show up in the
	 * result.
	 */
	public LocalizableString(String str, Object[] args)
	{
		this.str = str;
		this.bundleFactory = null;
		this.args = args;
	}

	/**
	 * Constructors with a factory treat the string as a resource key.
	 */
	public LocalizableString(ResourceBundleFactory bundleFactory, String resName)
	{
		this.bundleFactory = bundleFactory;
		this.str = resName;
		this.args = null;
	}

	public LocalizableString(ResourceBundleFactory bundleFactory, String resName, Object arg)
	{
		this.bundleFactory = bundleFactory;
		this.str = resName;
		this.args = new Object[] { arg };
	}

	public LocalizableString(ResourceBundleFactory bundleFactory, String resName, Object arg1, Object arg2)
	{
		this.bundleFactory = bundleFactory;
		this.str = resName;
		this.args = new Object[] { arg1, arg2 };
	}

	public LocalizableString(ResourceBundleFactory bundleFactory, String resName, Object[] args)
	{
		this.bundleFactory = bundleFactory;
		this.str = resName;
		this.args = args;
	}

	public String getResourceKey()
	{
		return this.str;
	}

	public String toString() throws MissingResourceException
	{
		String result = this.str;
		
		// A null string gives "" and its args are ignored.
		if( this.str == null )
		{
			return ""; // RETURN HERE
		}
		
		if (this.bundleFactory != null)
		{
			ResourceBundle bundle = this.bundleFactory.getResourceBundle();
			// If no bundle is available, the result is a diagnostic message instead of an
			// exception, and it is still formatted with args.
			if( bundle != null )
			{
				// Throws MissingResourceException for an absent key. Localisor.localizeString
				// catches it.
				result = bundle.getString(this.str);
			}
			else
			{
				result = "Failed to load resource bundle from factory for key: " + this.str;
			}
		}

		if (this.args != null)
		{
			Object[] localizedArgs = new Object[this.args.length];
			for (int i = 0; i < this.args.length; i++)
			{
				// A null element throws NullPointerException here, which is not caught.
				localizedArgs[i] = this.args[i].toString();
			}
			
			// If the pattern is malformed, for example an unmatched '{', result keeps its
			// unescaped value with its placeholders left in place.
			try
			{
				// Escape single-quotes in the message so MessageFormat keeps them as literal text
				result = MessageFormat.format(result.replaceAll("'", "''"), localizedArgs);
			}
			catch( IllegalArgumentException illEx )
			{
				/* leave the message unformatted */
			}
		}

		return result;
	}
}
