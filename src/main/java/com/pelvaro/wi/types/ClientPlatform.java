/*
 * Closed set of fourteen client platforms as named singletons. The private constructor gives each
 * name one instance, so references can be compared by identity. fromString maps a name back to its
 * instance, and ClientsData uses these values to label its registered installers.
 */
package com.pelvaro.wi.types;

public final class ClientPlatform {
    private String name = null;
    private ClientPlatform(String name) {
        this.name = name;
    }
    public String toString() {
        return name;
    }

    /**
     * Checks each constant in turn, ignoring case, so "linuxclient" yields LINUX. Null or an
     * unknown name yields null because equalsIgnoreCase(null) is false.
     */
    public static final ClientPlatform fromString(String value) {
        if (HP_UX.toString().equalsIgnoreCase(value)) {
            return HP_UX;
        }
        if (IBM_AIX.toString().equalsIgnoreCase(value)) {
            return IBM_AIX;
        }
        if (JAVA.toString().equalsIgnoreCase(value)) {
            return JAVA;
        }
        if (LINUX.toString().equalsIgnoreCase(value)) {
            return LINUX;
        }
        if (MAC.toString().equalsIgnoreCase(value)) {
            return MAC;
        }
        if (OTHER.toString().equalsIgnoreCase(value)) {
            return OTHER;
        }
        if (SCO_UNIX.toString().equalsIgnoreCase(value)) {
            return SCO_UNIX;
        }
        if (SGI_UNIX.toString().equalsIgnoreCase(value)) {
            return SGI_UNIX;
        }
        if (SOLARIS.toString().equalsIgnoreCase(value)) {
            return SOLARIS;
        }
        if (TRU64.toString().equalsIgnoreCase(value)) {
            return TRU64;
        }
        if (WIN16.toString().equalsIgnoreCase(value)) {
            return WIN16;
        }
        if (WIN32.toString().equalsIgnoreCase(value)) {
            return WIN32;
        }
        if (WINCE.toString().equalsIgnoreCase(value)) {
            return WINCE;
        }
        if (SYMBIAN.toString().equalsIgnoreCase(value)) {
            return SYMBIAN;
        } else {
            return null;
        } 
    }

    /**
     * These strings are what toString returns and what fromString accepts. fromString does not
     * scan the constants, so a new platform needs both a constant here and its own branch there.
     */
    public static final ClientPlatform HP_UX = new ClientPlatform("HpUxUnixClient");
    public static final ClientPlatform IBM_AIX = new ClientPlatform("IbmAixClient");
    public static final ClientPlatform JAVA = new ClientPlatform("JavaClient");
    public static final ClientPlatform LINUX = new ClientPlatform("LinuxClient");
    public static final ClientPlatform MAC = new ClientPlatform("MacClient");
    public static final ClientPlatform OTHER = new ClientPlatform("OtherClient");
    public static final ClientPlatform SCO_UNIX = new ClientPlatform("ScoUnixClient");
    public static final ClientPlatform SGI_UNIX = new ClientPlatform("SgiUnixClient");
    public static final ClientPlatform SOLARIS = new ClientPlatform("SolarisUnixClient");
    public static final ClientPlatform TRU64 = new ClientPlatform("Tru64Client");
    public static final ClientPlatform WIN16 = new ClientPlatform("Win16Client");
    public static final ClientPlatform WIN32 = new ClientPlatform("Win32Client");
    public static final ClientPlatform WINCE = new ClientPlatform("WinCEClient");
    public static final ClientPlatform SYMBIAN = new ClientPlatform("SymbianClient");

}
