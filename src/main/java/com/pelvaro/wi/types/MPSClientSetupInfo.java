package com.pelvaro.wi.types;

import com.pelvaro.wing.util.Objects;

/**
 * This class is used for specifying a client setup file (name and directory).
 * It implements equals().
 * 
 */
public final class MPSClientSetupInfo
{
	private String setupFilename;

	private String setupDirectory;

	private String friendlyNameKey;

	/**
	 * Constructor for the MPSClientSetupInfo class
	 * 
	 * @param friendlyNameKey
	 *            String representing client package type
	 * @param setupDirectory
	 *            String virtual directory where the client package is located
	 * @param setupFilename
	 *            String file name of the client package
	 * @throws IllegalArgumentException
	 *             if any of the arguments are null
	 */
	public MPSClientSetupInfo(String friendlyNameKey, String setupDirectory, String setupFilename)
	{
		// Rejecting nulls here lets hashCode and toString use all three fields without null
		// checks.
		if ((friendlyNameKey == null) || (setupDirectory == null) || (setupFilename == null))
		{
			throw new IllegalArgumentException("Cannot have null arguments");
		}
		this.friendlyNameKey = friendlyNameKey;
		this.setupDirectory = setupDirectory;
		this.setupFilename = setupFilename;
	}

	/**
	 * Returns the name of the ICA Client Setup File.
	 * 
	 * @return the name of the client setup file
	 */
	public String getFileName()
	{
		return this.setupFilename;
	}

	/**
	 * Returns the virtual directory where the file is located
	 * 
	 * @return Returns a string containing the name of the virtual directory
	 */
	public String getDirectory()
	{
		return this.setupDirectory;
	}

	/**
	 * Returns the "friendly" name of the ICA Client Setup File.
	 * 
	 * @return the friendly name of the client setup file
	 */
	public String getFriendlyNameKey()
	{
		return this.friendlyNameKey;
	}

	public String toString()
	{
		// Produces "key : directory/file". For key "k", directory "d" and file "f" this gives "k :
		// d/f".
		return this.friendlyNameKey + " : " + this.setupDirectory + "/" + this.setupFilename;
	}

	public int hashCode()
	{
		// All three fields are non-null, which the constructor guarantees. XOR ignores order, so
		// equal fields always give equal hashes.
		return this.setupFilename.hashCode()
				^ this.setupDirectory.hashCode()
				^ this.friendlyNameKey.hashCode();
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof MPSClientSetupInfo))
		{
			return false;
		}
		MPSClientSetupInfo other = (MPSClientSetupInfo) obj;

		// All three fields must match, the same fields that feed hashCode.
		if (!Objects.equals(this.setupFilename, other.setupFilename))
		{
			return false;
		}

		if (!Objects.equals(this.setupDirectory, other.setupDirectory))
		{
			return false;
		}

		return Objects.equals(this.friendlyNameKey, other.friendlyNameKey);
	}
}
