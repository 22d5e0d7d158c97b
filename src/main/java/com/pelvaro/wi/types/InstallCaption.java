package com.pelvaro.wi.types;

import com.pelvaro.wing.util.Objects;

/**
 * This class is used to hold one caption for client installation (i.e.
 * "Please wait while ICA Client installs"). It has a caption/reason for install
 * and a link to open when the caption is clicked. This class implements
 * equals().
 * 
 */
public final class InstallCaption
{

	/**
	 * Either field may be null; hashCode, equals and toString all accept that, and toString then
	 * prints "null" for it.
	 */
	private String caption;

	private String link;

	public InstallCaption(final String caption, final String link)
	{
		this.caption = caption;
		this.link = link;
	}

	/**
	 * Gets the install caption (reason to install the client).
	 * 
	 * @return the client install "caption" (reason for install)
	 */
	public String getCaption()
	{
		return this.caption;
	}

	/**
	 * Gets the link to open when the install caption is clicked.
	 * 
	 * @return the caption link to open when clicked
	 */
	public String getLink()
	{
		return this.link;
	}

	public String toString()
	{
		return this.caption + ":" + this.link;
	}

	/**
	 * A null field adds 0. Because XOR is symmetric, two objects with caption and link swapped get
	 * the same hash.
	 */
	public int hashCode()
	{
		return (this.caption == null ? 0 : this.caption.hashCode())
				^ (this.link == null ? 0 : this.link.hashCode());
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof InstallCaption))
		{
			return false;
		}
		InstallCaption other = (InstallCaption) obj;

		if (!Objects.equals(this.caption, other.caption))
		{
			return false;
		}

		return Objects.equals(this.link, other.link);
	}

}
