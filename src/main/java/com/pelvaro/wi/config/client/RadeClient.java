/*
 * Fixes the streaming client's web installer to one file name and class ID with no target version.
 */
package com.pelvaro.wi.config.client;

import com.pelvaro.wi.util.VersionNumber;

public class RadeClient extends WebClient {

    /**
     * Null here means no target version is set.
     */
    public static final VersionNumber DEFAULT_VERSION = null;
    public static final String DEFAULT_CLASS_ID = "4384F3C5-4A9E-4E81-9AAE-4251C2813861";
    
    public static final String DEFAULT_FILENAME = "XenAppStreaming.exe";
    
    public RadeClient() {
        super(DEFAULT_FILENAME, DEFAULT_VERSION, DEFAULT_CLASS_ID);
    }

}
