/*
 * Keeps two fixed version strings and returns each as a VersionNumber, built once from its
 * constant when the class loads and shared by every caller.
 */
package com.pelvaro.wi;

import com.pelvaro.wi.util.VersionNumber;

public class Version
{
    public static final String VERSION = "5.0.1.29110";
    public static final String AMCVERSION = "5.0";
    private static VersionNumber versionNumber = new VersionNumber(VERSION, 3);
    private static VersionNumber amcVersionNumber = new VersionNumber(AMCVERSION, 2);
 
    /**
     * The private constructor stops instances, so callers use only the static members.
     */
    private Version() {}

    public static VersionNumber getVersionNumber()
    {
        return versionNumber;
    }

    public static VersionNumber getAMCVersionNumber()
    {
        return amcVersionNumber;
    }
}
