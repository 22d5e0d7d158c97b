/*
 * Builds, once at class load, a fixed table that maps a numeric client platform code plus a
 * ProductType to a platform and its download setup info, and answers lookups against it. The
 * static block calls the private registerClient overloads. These wrap the client name, directory
 * and file in an MPSClientSetupInfo and store it under a ClientDataKey. getPlatformClientData
 * builds the same kind of key to read the map back. Keys compare by code and product type, so a
 * lookup works with a fresh key object.
 */
package com.pelvaro.wi.config.client;

import com.pelvaro.wi.types.ClientPlatform;
import com.pelvaro.wi.types.MPSClientSetupInfo;
import com.pelvaro.wi.types.PlatformClientData;
import com.pelvaro.wi.types.ProductType;

import java.util.HashMap;
import java.util.Map;

public class ClientsData {

    public static final String ICA_WEB_CLIENT_FILENAME_WIN_XA = "XenAppWeb.msi";
    public static final String ICA_WEB_CLIENT_FILENAME_WIN_XD = "DesktopReceiver.msi";
    
    public static final String ICA_WEB_CLIENT_CLASSID_XA =   "238f6f83-b8b4-11cf-8771-00a024541ee3";
    public static final String ICA_WEB_CLIENT_CLASSID_XD =   "238f6f83-b8b4-11cf-8771-00a024541ee3";
    public static final String ICA_WEB_CLIENT_FILENAME_MACOSX = "MacICA_OSX.dmg.zip";
    
    /**
     * Raw map from ClientDataKey to PlatformClientData. It is declared before the static block
     * because static initializers run in textual order, and the registrations would otherwise find
     * it null.
     */
    private static Map platformClientData = new HashMap();
    

    static {
        // Code 1 is the only entry registered separately per product, so XEN_APP and XEN_DESKTOP
        // get different installer files. Every later entry goes through the five-argument overload
        // and shares one file across both products.
        registerClient(1, ClientPlatform.WIN32, "ICA32Client", "ica32", ICA_WEB_CLIENT_FILENAME_WIN_XA, ProductType.XEN_APP);
        registerClient(1, ClientPlatform.WIN32, "ICA32Client", "ica32", ICA_WEB_CLIENT_FILENAME_WIN_XD, ProductType.XEN_DESKTOP);
        
        registerClient(2, ClientPlatform.MAC, "ICAMacOSXClient", "icamacosx", ICA_WEB_CLIENT_FILENAME_MACOSX);

        // Several codes may share a ClientPlatform: codes 3 to 5 all map to SOLARIS with different
        // archives, and only the code tells them apart.
        registerClient(3, ClientPlatform.SOLARIS, "ICASunSparcClient", "icaunix", "solaris.tar.Z");
        registerClient(4, ClientPlatform.SOLARIS, "ICASunX86Client", "icaunix", "solx86.tar.Z");
        registerClient(5, ClientPlatform.SOLARIS, "ICASunUnixClient", "icaunix", "sunos.tar.Z");
        registerClient(6, ClientPlatform.SGI_UNIX, "ICASGIUnixClient", "icaunix", "sgi.tar.Z");
        registerClient(7, ClientPlatform.HP_UX, "ICAHPUXClient", "icaunix", "hp.tar.Z");
        registerClient(8, ClientPlatform.IBM_AIX, "ICAAIXClient", "icaunix", "ibm.tar.Z");
        registerClient(9, ClientPlatform.SCO_UNIX, "ICASCOClient", "icaunix", "sco.tar.Z");
        registerClient(10, ClientPlatform.TRU64, "ICATru64Client", "icaunix", "dec.tar.Z");
        registerClient(11, ClientPlatform.LINUX, "ICALinuxX86Client", "icaunix", "linuxx86.tar.gz");   
    }
    
    private ClientsData() {
    }
    
    /**
     * Returns null for a code with no registration, for example 12. Throws
     * IllegalArgumentException from the ClientDataKey constructor when productType is null.
     */
    public static PlatformClientData getPlatformClientData(int clientInfoPlatform, ProductType productType) {
        ClientDataKey clientDataKey = new ClientDataKey(clientInfoPlatform, productType);
        return (PlatformClientData)platformClientData.get(clientDataKey);
    }


    private static void registerClient(int clientInfoPlatform, ClientPlatform platform, String clientInfoClientName, String clientInfoDir, String filename, ProductType productType) {
        MPSClientSetupInfo clientInfo = new MPSClientSetupInfo(clientInfoClientName, clientInfoDir, filename);
        ClientDataKey clientDataKey = new ClientDataKey(clientInfoPlatform, productType);
        // A second registration with the same code and product replaces the first, since put
        // overwrites.
        platformClientData.put(clientDataKey, new PlatformClientData(platform, clientInfo));
    }
    
    /**
     * Registers the same setup info under both products, so a lookup for either XEN_APP or
     * XEN_DESKTOP finds it.
     */
    private static void registerClient(int clientInfoPlatform, ClientPlatform platform, String clientInfoClientName, String clientInfoDir, String filename) {
        registerClient(clientInfoPlatform, platform, clientInfoClientName, clientInfoDir, filename, ProductType.XEN_APP);
        registerClient(clientInfoPlatform, platform, clientInfoClientName, clientInfoDir, filename, ProductType.XEN_DESKTOP);
    }
    
    /**
     * Resolves a class by name for ClientDataKey.equals, turning the checked
     * ClassNotFoundException into a NoClassDefFoundError.
     */
    static Class loadClass(String s) {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Map key that combines the platform code and product type. It is immutable once built, and
     * productType is never null, which hashCode and equals rely on.
     */
    private static class ClientDataKey {
        private final int clientInfoPlatform;
        private final ProductType productType;
        
        public ClientDataKey(int clientInfoPlatform, ProductType productType) {
            if (productType == null) {
                throw new IllegalArgumentException("ClientDataKey requires non-null arguments");
            }
            this.clientInfoPlatform = clientInfoPlatform;
            this.productType = productType;
        }
    
        public ProductType getProductType() {
            return productType;
        }
        
        public int getClientInfoPlatform() {
            return clientInfoPlatform;
        }

        public int hashCode() {
            // Multiplication binds before XOR, so code 2 gives 74 XOR the product type's hash.
            return 0x25 * clientInfoPlatform ^ productType.hashCode();
        }
    
        public boolean equals(Object obj) {
            // The Class to compare against is resolved once through loadClass and cached in the
            // static field below. Only an object whose runtime class is exactly ClientDataKey can
            // be equal.
            if (!obj.getClass().equals(
                    class$com$citrix$wi$config$client$ClientsData$ClientDataKey == null ?
                        (class$com$citrix$wi$config$client$ClientsData$ClientDataKey = ClientsData.loadClass("com.pelvaro.wi.config.client.ClientsData$ClientDataKey")) :
                        class$com$citrix$wi$config$client$ClientsData$ClientDataKey))
            {
                return false;
            }
            ClientDataKey clientdatakey = (ClientDataKey)obj;
            return clientInfoPlatform == clientdatakey.clientInfoPlatform && productType.equals(clientdatakey.productType);
        }

    
    }

    /**
     * Cached Class for ClientDataKey. It stays null until the first equals call fills it.
     */
    static Class class$com$citrix$wi$config$client$ClientsData$ClientDataKey;

}
