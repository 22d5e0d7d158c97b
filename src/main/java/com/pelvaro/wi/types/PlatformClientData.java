package com.pelvaro.wi.types;

import com.pelvaro.wing.util.Objects;

/**
 * This class is used for specifying multiple client setup files for one OS
 * platform. It implements equals().
 * 
 */
public final class PlatformClientData
{
	private ClientPlatform platform;

	private MPSClientSetupInfo[] clientInfo;

	/**
	 * Constructor for the PlatformClientData class, specifying a client
	 * platform and an array of client setup files for that platform.
	 * 
	 * @param platform
	 *            client operating system
	 * @param clientInfo
	 *            client setup files
	 */
	public PlatformClientData(ClientPlatform platform, MPSClientSetupInfo[] clientInfo)
	{
		// Rejects a null platform, a null array or any null element. An empty array is accepted.
		boolean nullarg = ((platform == null) || (clientInfo == null));
		if (!nullarg)
		{
			for (int i = 0; i < clientInfo.length; i++)
			{
				nullarg = nullarg || (clientInfo[i] == null);
			}
		}
		if (nullarg)
		{
			throw new IllegalArgumentException("Cannot have null arguments");
		}
		this.platform = platform;
		// The array is stored as given and returned by getClientSetupInfo, so the caller and this
		// object share it.
		this.clientInfo = clientInfo;
	}

	/**
	 * Constructor for the PlatformClientData class, specifying a single client
	 * setup file for a client platform.
	 * 
	 * @param platform
	 *            client operating system
	 * @param clientInfo
	 *            client setup file
	 */
	public PlatformClientData(ClientPlatform platform, MPSClientSetupInfo clientInfo)
	{
		// A null clientInfo is wrapped into a one-element array and then rejected by the element
		// check.
		this(platform, new MPSClientSetupInfo[] { clientInfo });
	}

	/**
	 * Returns the platform for this client data
	 * 
	 * @return Returns the ClientPlatform for this client data
	 */
	public ClientPlatform getPlatform()
	{
		return this.platform;
	}

	/**
	 * Returns an array of client setup information.
	 * 
	 * @return array of client setup information
	 */
	public MPSClientSetupInfo[] getClientSetupInfo()
	{
		return this.clientInfo;
	}

	public String toString()
	{
		String s = this.platform.toString() + "\n\n";
		for (int i = 0; i < this.clientInfo.length; i++)
		{
			if (this.clientInfo[i] != null)
			{
				s += this.clientInfo[i].toString() + "\n\n";
			}
		}
		return s;
	}

	public int hashCode()
	{
		return this.platform.hashCode() ^ this.clientInfo.hashCode();
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof PlatformClientData))
		{
			return false;
		}
		PlatformClientData other = (PlatformClientData) obj;

		// Platforms are compared by reference, not with equals.
		if (this.platform != other.platform)
		{
			return false;
		}

		return Objects.equals(this.clientInfo, other.clientInfo);
	}
}
