/*
 * Describes the ICA web client installer and decides whether a client's reported version meets the
 * configured target. It reuses WebClient's fields and constructors. ICA_DEFAULT has no target
 * version, so isUpToDateClient always accepts clients against it.
 */
package com.pelvaro.wi.config.client;

import com.pelvaro.wi.util.VersionNumber;

public class IcaWebClient extends WebClient {
    
    /**
     * The (String) cast selects the String constructor, whose setVersion(null) leaves the version
     * null.
     */
    public static final IcaWebClient ICA_DEFAULT = new IcaWebClient(ClientsData.ICA_WEB_CLIENT_FILENAME_WIN_XA, (String) null, ClientsData.ICA_WEB_CLIENT_CLASSID_XA);

    public IcaWebClient(String filename, VersionNumber version, String classid) {
        super(filename, version, classid);
    }

    public IcaWebClient(String filename, String version, String classid) throws NumberFormatException {
        super(filename, version, classid);
    }

    public boolean isUpToDateClient(String clientVersion) {
        if (version == null) {
            // No target version specified; always up to date
            return true;
        }
        boolean upToDateClient = false;
        try {
            // Client versions are split on dots, unlike the comma delimiter WebClient uses for
            // configured versions. A string that fails to parse yields false through the catch.
            VersionNumber clientVersionNumber = new VersionNumber(clientVersion, '.');
            // Exactly three parts are required, so "1.2" is rejected before any comparison.
            if (clientVersionNumber.getComponentCount() != 3) {
                return false;
            }
            
            if (version.compareTo(clientVersionNumber) <= 0) {
                upToDateClient = true;
            }
            
        } catch (NumberFormatException e) {
            upToDateClient = false;
        }
        
        return upToDateClient;
    }
}
