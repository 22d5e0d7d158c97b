/*
 * Defines three install caption states as shared instances, each holding its display name.
 * fromString maps text back to one of these instances.
 */
package com.pelvaro.wi.types;

/**
 * Defines states for display client install captions.
 */
public final class InstallCaptionState
{
	public static final InstallCaptionState AUTO = new InstallCaptionState("Auto");

	public static final InstallCaptionState QUIET = new InstallCaptionState("Quiet");

	public static final InstallCaptionState OFF = new InstallCaptionState("Off");

	private String name = null;

	private InstallCaptionState(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Matches case-insensitively, trying Auto, then Quiet, then Off, so "quiet" gives QUIET. Null
	 * or an unknown name leaves state null, and that null is returned.
	 */
	public static final InstallCaptionState fromString(String name)
	{
		InstallCaptionState state = null;

		if (AUTO.toString().equalsIgnoreCase(name))
		{
			state = AUTO;
		}
		else if (QUIET.toString().equalsIgnoreCase(name))
		{
			state = QUIET;
		}
		else if (OFF.toString().equalsIgnoreCase(name))
		{
			state = OFF;
		}
		return state;
	}
}
