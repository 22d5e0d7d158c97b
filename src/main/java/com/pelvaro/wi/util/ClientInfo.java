package com.pelvaro.wi.util;

import com.pelvaro.wing.util.Strings;

import java.util.StringTokenizer;

/**
 * ClientInfo maintains information about the web client.
 * 
 */
public class ClientInfo {

    // ICA client type code values.
    //
    public static final int ICA_CLIENT_TYPE_WIN32 = 1;
    public static final int ICA_CLIENT_TYPE_MAC_UNIVERSAL = 2;
    public static final int ICA_CLIENT_TYPE_SOLARIS_SPARC = 3;
    public static final int ICA_CLIENT_TYPE_SOLARIS_X86 = 4;
    public static final int ICA_CLIENT_TYPE_SUNOS = 5;
    public static final int ICA_CLIENT_TYPE_SGI = 6;
    public static final int ICA_CLIENT_TYPE_HPUX = 7;
    public static final int ICA_CLIENT_TYPE_AIX = 8;
    public static final int ICA_CLIENT_TYPE_SCO = 9;
    public static final int ICA_CLIENT_TYPE_TRUE64 = 10;
    public static final int ICA_CLIENT_TYPE_LINUX = 11;
    public static final int ICA_CLIENT_TYPE_JAVA = 12;
    public static final int ICA_CLIENT_TYPE_WINCE = 13;
    public static final int ICA_CLIENT_TYPE_SYMBIAN = 15;
    public static final int ICA_CLIENT_TYPE_UNSUPPORTED = -1;

    // ICA client object type code values.
    //
    public static final int ICA_CLIENT_OBJECT_NATIVE = 0;
    public static final int ICA_CLIENT_OBJECT_ACTIVEX = 1;
    public static final int ICA_CLIENT_OBJECT_PLUGIN32 = 2;

    // Browser type code values.
    //
    public static final int BROWSER_TYPE_UNKNOWN = 0;
    public static final int BROWSER_TYPE_IE = 1;
    public static final int BROWSER_TYPE_NETSCAPE = 2;
    public static final int BROWSER_TYPE_SAFARI = 3;

    // Browser name constants.  Use these constants for identifying the browser name
    // returned from getBrowser().
    //
    public static final String BROWSER_IE = "IE";
    public static final String BROWSER_FIREFOX = "Firefox";
    public static final String BROWSER_SAFARI = "Safari";
    public static final String BROWSER_MOZILLA = "Mozilla";
    public static final String BROWSER_NETSCAPE = "Netscape";
    public static final String BROWSER_OPERA = "Opera";

    // Client platform constants.  Use these constants for identifying the client
    // platform returned from getPlatform().
    //
    public static final String OS_UNKNOWN = "Unknown";

    public static final String OS_XP = "WinXP";
    public static final String OS_XP_SV1 = "WinXP_SV1";
    public static final String OS_VISTA = "WinVista";
    public static final String OS_WIN_SERVER_2003 = "WinServer2003";
    public static final String OS_WIN_SERVER_2003_SV1 = "WinServer2003_SV1";

    public static final String OS_MAC = "Mac";
    public static final String OS_MAC_OSX = "MacOSX";
    public static final String OS_SYMBIAN = "Symbian";
    public static final String OS_SUN = "Sun";
    public static final String OS_SGI = "Sgi";
    public static final String OS_SCO = "Sco";
    public static final String OS_POCKETPC = "PocketPC";
    public static final String OS_LINUX = "Linux";
    public static final String OS_HPUX = "Hpux";
    public static final String OS_AIX = "Aix";

    public static final String OS_WINDOWS = "Windows";
    public static final String OS_UNIX = "Unix";

    // Operating systems that we either don't match on or match too generically
    //
    public static final String OS_WINCE = "WinCE";



    // Upper limit for a screen width or height parsed from the user agent
    private static final int MAX_WINDOW_SIZE = 32768;

    // String constants grouped by identification on OS or browser
    // - OS
    private static final String USER_AGENT_WINDOWS_NT = "windows nt";
    // - browser
    private static final int MIN_SAFARI_2_BUILD = 412;

    // Browser-specific identification flags
    private boolean isIE = false;
    private boolean isMozilla = false;
    private boolean isNetscape = false;
    private boolean isSafari = false;
    private boolean isSafariOne = false;
    private boolean isFirefox = false;
    private boolean isOpera = false;

    private boolean x64Browser = false;

    // Operating system-specific identification flags
    private boolean osWinCE = false;
    private boolean osPocketPC = false;
    private boolean osWin64 = false;
    private boolean osWin32 = false;
    private boolean osMac = false;
    private boolean osMacOSX = false;
    private boolean osSun = false;
    private boolean osSgi = false;
    private boolean osHpux = false;
    private boolean osAix = false;
    private boolean osLinux = false;
    private boolean osSco = false;
    private boolean osTru64 = false;
    private boolean osUnix = false;
    private boolean osSymbian = false;

    // The following are microsoft OS specific values
    private int osVerMajor = 0;
    private int osVerMinor = 0;

    // Browser specific values
    private int browserVersionMajor = 0;
    private int browserVersionMinor = 0;
    private boolean isSV1 = false;

    // Code values for identification
    private int icaClientCode = ICA_CLIENT_TYPE_UNSUPPORTED;
    private int icaObjectCode = ICA_CLIENT_OBJECT_NATIVE;
    private int browserCode = BROWSER_TYPE_UNKNOWN;

    // Screen size values as parsed from the input User-Agent
    private int screenWidth = 0;
    private int screenHeight = 0;

    // A tally of how many *.ica files have been created for this client
    // session.  Used for creating a unique ica filename - by no means is this
    // a bullet-proof algorithm, so use the return value from
    // getUniqueICAFileName() as a suggestion only.  Some other measure should
    // be used to ensure this gets saved to disk with a unique name.
    //
    private int icaFileSequenceNumber = 0;


    /**
     * Initializes this object with some client specific data.
     *
     * @param p_userAgent The value of the HTTP_USER_AGENT header field.
     */
    public void initialize(String p_userAgent)
    {
        if (Trace.enabled("ClientInfo"))
            Trace.trace(this, "initialize: userAgent=" + p_userAgent);

        // A null user agent leaves every field at its default: no browser or OS flags,
        // ICA_CLIENT_TYPE_UNSUPPORTED, ICA_CLIENT_OBJECT_NATIVE, BROWSER_TYPE_UNKNOWN and a 0 x 0
        // screen.
        if (p_userAgent == null)
            return;

        // All later matching is done on this lowercased copy, so every literal searched for below
        // must itself be lowercase.
        p_userAgent = p_userAgent.toLowerCase().trim();

        // Look for Internet Explorer (Windows) -- msie
        this.isIE = p_userAgent.indexOf("msie") != -1 ||
                    p_userAgent.indexOf("internet explorer") != -1;

        // For "msie 6.0; windows nt 5.1; sv1" this gives major 6, minor 0 and isSV1 true.
        if (this.isIE) {
            int d_version[] = new int[2];
            parseMajorMinor(p_userAgent, "msie", d_version);
            browserVersionMajor = d_version[0];
            browserVersionMinor = d_version[1];
            isSV1 = p_userAgent.indexOf("sv1") != -1;
        }
        // 32 or 64bit browser?
        x64Browser =  (p_userAgent.indexOf("wow64") == -1) && (p_userAgent.indexOf("win64") != -1 || p_userAgent.indexOf("x64") != -1);

        // Look for Firefox (Windows/Mac) -- Firefox/version
        this.isFirefox = p_userAgent.indexOf("firefox") != -1;
        // Only the major version is taken here, and it overwrites any IE value. Firefox, Safari
        // and Opera are checked in that order, so the last matching browser decides
        // browserVersionMajor.
        if (this.isFirefox) {
            int d_version[] = new int[]{0,0};
            parseMajorMinor(p_userAgent, "firefox/", d_version);
            browserVersionMajor = d_version[0];
        }

        // Look for Mozilla (Windows) -- mozilla
        // Make sure this is NOT being spoofed.  That is, we have to watch out
        // for claims of being mozilla, but really not being so
        this.isMozilla =
            p_userAgent.indexOf("mozilla") != -1 &&
            p_userAgent.indexOf("msie") == -1 &&
            p_userAgent.indexOf("spoofer") == -1 &&
            p_userAgent.indexOf("compatible") == -1 &&
            p_userAgent.indexOf("opera") == -1 &&
            p_userAgent.indexOf("safari") == -1 &&
            p_userAgent.indexOf("webtv") == -1;

        // Look for Netscape (Windows/Mac) -- netscape
        this.isNetscape = p_userAgent.indexOf("netscape") != -1;

        // Look for Safari (Mac) -- Safari/version.buildnumber
        this.isSafari = p_userAgent.indexOf("safari") != -1;

        // A "version/" token is preferred, so "version/3.0.4 safari/523.10" gives 3. Without it,
        // the Safari build number is mapped to a major version.
        if (isSafari) {
            // look for the version number, or the last version that used safari/buildnumber
            int d_version[] = new int[]{0,0};
            parseMajorMinor(p_userAgent, "version/", d_version);
            if (d_version[0] > 0) {
                browserVersionMajor = d_version[0];
            } else {
                // The fallback starts from zeros, so a missing "safari/" token reads as build 0.
                d_version = new int[]{0,0};
                parseMajorMinor(p_userAgent, "safari/", d_version);
                // Build 0 gives 0, builds below 412 (e.g. 312) give 1, and 412 or above give 2.
                browserVersionMajor = (d_version[0] == 0) ? 0 : (d_version[0] < MIN_SAFARI_2_BUILD ? 1 : 2);
            }
            isSafariOne = browserVersionMajor == 1;
        }

        // Look for Opera (Windows and Mac) -- opera
        this.isOpera = p_userAgent.indexOf("opera") != -1;
        // An Opera agent that also contains "msie" keeps isIE as well; its major version here
        // replaces the IE one.
        if (isOpera) {
            int d_version[] = new int[]{0,0};
            parseMajorMinor(p_userAgent, "opera/", d_version);
            browserVersionMajor = d_version[0];
        }

        // --------  Set the browser type enumeration value ------------
        if (isSafari) {
            // Safari takes precedence over IE, and IE over Mozilla. Firefox and Opera have no code
            // of their own: Firefox passes the isMozilla test and gets the Netscape code, while
            // Opera is excluded from isMozilla and stays unknown unless it also claims "msie".
            browserCode = BROWSER_TYPE_SAFARI;
        }
        else if (isIE) {
            browserCode = BROWSER_TYPE_IE;
        }
        else if (isMozilla) {
            // Any agent that passed the isMozilla exclusions is given the Netscape type code; the
            // isNetscape flag plays no part here.
            browserCode = BROWSER_TYPE_NETSCAPE;
        }

        //
        // Now check the OS
        //
        // Symbian identifiers differ based on the type of Symbian OS
        //
        this.osSymbian = p_userAgent.indexOf("series80") != -1 ||
                         p_userAgent.indexOf("series90") != -1 ||
                         p_userAgent.indexOf("symbian") != -1;

        // WinCE is decided first because Win64 and Win32 both require it to be false. A Windows CE
        // agent therefore never counts as desktop Windows, and a Win64 agent never counts as
        // Win32.
        this.osWinCE = p_userAgent.indexOf("windows ce") != -1;
        this.osPocketPC = osWinCE &&
                          (p_userAgent.indexOf("ppc") != -1 ||
                           p_userAgent.indexOf("iemobile") != -1);

        // "wow64" counts as a 64-bit OS here, whereas x64Browser excludes it, so a 32-bit browser
        // on 64-bit Windows has osWin64 true and x64Browser false.
        this.osWin64 = !osWinCE &&
                        (p_userAgent.indexOf("win64") != -1 ||
                         p_userAgent.indexOf("x64") != -1 ||
                         p_userAgent.indexOf("wow64") != -1);
        // "windows nt" matches every NT release, e.g. "windows nt 6.0", so this covers modern
        // desktop Windows unless a 64-bit token was seen.
        this.osWin32 = !osWinCE && !osWin64 &&
                        (p_userAgent.indexOf("win 9x") != -1 ||
                         p_userAgent.indexOf("win95") != -1 ||
                         p_userAgent.indexOf("windows 95") != -1 ||
                         p_userAgent.indexOf("win98") != -1 ||
                         p_userAgent.indexOf("windows 98") != -1 ||
                         p_userAgent.indexOf("winnt") != -1 ||
                         p_userAgent.indexOf(USER_AGENT_WINDOWS_NT) != -1 ||
                         p_userAgent.indexOf("win32") != -1 ||
                         p_userAgent.indexOf("32bit") != -1);
        // osMacOSX is only evaluated for Mac agents and otherwise keeps its false default.
        this.osMac = p_userAgent.indexOf("mac") != -1;
        if (this.osMac) {
            this.osMacOSX = p_userAgent.indexOf("mac os x") != -1;
        }
        this.osSun = p_userAgent.indexOf("sunos") != -1;
        this.osSgi = p_userAgent.indexOf("irix") != -1;

        this.osHpux = p_userAgent.indexOf("hp-ux") != -1;
        this.osAix = p_userAgent.indexOf("aix") != -1;
        this.osLinux = p_userAgent.indexOf("linux") != -1;
        this.osSco = p_userAgent.indexOf("sco") != -1 ||
                     p_userAgent.indexOf("unix_sv") != -1;
        this.osTru64 = p_userAgent.indexOf("dec") != -1 ||
                       p_userAgent.indexOf("osf1") != -1 ||
                       p_userAgent.indexOf("dec_alpha") != -1 ||
                       p_userAgent.indexOf("alphaserver") != -1 ||
                       p_userAgent.indexOf("ultrix") != -1 ||
                       p_userAgent.indexOf("alphastation") != -1 ||
                       p_userAgent.indexOf("digitalunix") != -1 ||
                       p_userAgent.indexOf("tru64") != -1;


        // This must follow the individual Unix flags because it reads them; it is also true for an
        // agent whose only Unix hint is "x11".
        this.osUnix = p_userAgent.indexOf("x11") != -1 || this.osSun ||
                      this.osSgi || this.osHpux || this.osAix || this.osSco ||
                      this.osTru64 || this.osLinux;

        //
        // Start doing refined identification that requires analysis of
        // the identification of the OS beyond just the string that gives
        // us the base OS info
        //
        // MS Windows devices - refine version
        //
        if (osWin32 || osWin64) {
            // Only "windows nt x.y" yields a version. Agents that matched only "win98", "win32"
            // and the like keep 0.0.
            int d_version[] = new int[2];
            parseMajorMinor(p_userAgent, USER_AGENT_WINDOWS_NT, d_version);
            osVerMajor = d_version[0];
            osVerMinor = d_version[1];
        }

        // --------  Set the ICA Client enumeration with some guess work --------
        if (osWin32 || osWin64) {
            // Windows wins over every other platform, then Symbian, WinCE and Mac, then the Unix
            // family in a fixed order. An agent that matches none of these, including one marked
            // only by "x11", stays ICA_CLIENT_TYPE_UNSUPPORTED.
            this.icaClientCode = ICA_CLIENT_TYPE_WIN32;
        }
        else if (osSymbian) {
            this.icaClientCode = ICA_CLIENT_TYPE_SYMBIAN;
        }
        else if (osWinCE) {
            this.icaClientCode = ICA_CLIENT_TYPE_WINCE;
        }
        else if (osMac) {
            this.icaClientCode = ICA_CLIENT_TYPE_MAC_UNIVERSAL;
        }
        else if (osSun) {
            // Within SunOS, the "i86pc" machine token distinguishes the x86 client from SPARC.
            if (p_userAgent.indexOf("i86pc") != -1) {
                this.icaClientCode = ICA_CLIENT_TYPE_SOLARIS_X86;
            }
            else {
                this.icaClientCode = ICA_CLIENT_TYPE_SOLARIS_SPARC;
            }
        }
        else if (osSgi) {
            this.icaClientCode = ICA_CLIENT_TYPE_SGI;
        }
        else if (osHpux) {
            this.icaClientCode = ICA_CLIENT_TYPE_HPUX;
        }
        else if (osAix) {
            this.icaClientCode = ICA_CLIENT_TYPE_AIX;
        }
        else if (osSco) {
            this.icaClientCode = ICA_CLIENT_TYPE_SCO;
        }
        else if (osTru64) {
            this.icaClientCode = ICA_CLIENT_TYPE_TRUE64;
        }
        else if (osLinux) {
            this.icaClientCode = ICA_CLIENT_TYPE_LINUX;
        }

        // --------  Set the ICA Client Object enumeration value --------
        if (isIE && (this.osWin32 || this.osWin64 || this.osWinCE)) {
            // IE on any Windows, including CE, gets ActiveX; Mozilla only on desktop Windows gets
            // the plugin. Everything else keeps the native default.
            this.icaObjectCode = ICA_CLIENT_OBJECT_ACTIVEX;
        }
        else if (isMozilla && (this.osWin32 || this.osWin64)) {
            this.icaObjectCode = ICA_CLIENT_OBJECT_PLUGIN32;
        }

        // Let's start by looking for and initializing the client's screen width and height
        int openparen = p_userAgent.indexOf("(");
        int closeparen = p_userAgent.indexOf(")");

        // Only the first parenthesised group is examined. For "mozilla/4.0 (compatible; msie 6.0;
        // windows nt 5.1)" it is "compatible; msie 6.0; windows nt 5.1".
        if (openparen >= 0 && closeparen > openparen) {
            String quotedStr = p_userAgent.substring(openparen + 1, closeparen);

            if (Trace.enabled("ClientInfo"))
                Trace.trace(this, "initialize: quotedStr=" + quotedStr);

            // now tokenize on ';'.  If a token has the format m x n, then we'll
            // count them out to be screen width and height
            StringTokenizer tokens = new StringTokenizer(quotedStr, ";");
            // The search stops at the first token that parses to a non-zero pair. A failed token
            // resets both values to zero, so the loop keeps going.
            while (tokens.hasMoreTokens() && screenWidth == 0 && screenHeight == 0) {
                String token = tokens.nextToken().trim();

                // See if this is of the form m x n
                StringTokenizer token_parts = new StringTokenizer(token, "x");
                // Only tokens that split on 'x' into exactly two parts are candidates, e.g.
                // "800x600" gives 800 and 600. Tokens such as "x11" or "x64" give a single part
                // and are skipped.
                if (token_parts.countTokens() == 2) {
                    String m = token_parts.nextToken();
                    String n = token_parts.nextToken();
                    try {
                        screenWidth = Integer.parseInt(m);
                        screenHeight = Integer.parseInt(n);
                        // Make sure these sizes are in the expected range
                        if (screenWidth < 0 || screenHeight < 0 ||
                            screenWidth > MAX_WINDOW_SIZE || screenHeight > MAX_WINDOW_SIZE) {
                            // Out-of-range values are treated like unparsable ones, so both sizes
                            // are reset and the search continues. Accepted values run from 0 to
                            // 32768 inclusive.
                            throw new NumberFormatException();
                        }
                    } catch (NumberFormatException e) {
                        // If not an integer, then most likely this is not
                        // really the width and height.  Some browsers may
                        // have other things that look like the height/width,
                        // but really aren't.  Continue to try and find it.
                        //
                        screenWidth = 0;
                        // Both values are cleared together, so a valid width is never left paired
                        // with a failed height.
                        screenHeight = 0;
                    }
                }
            }
        }

        if (Trace.enabled("ClientInfo"))
            Trace.trace(this, "initialize: screenWidth=" + screenWidth + ",screenHeight" +
                        screenHeight);
    }


    /**
     * Characters accepted as part of a version number in the user agent
     */
    private static final String ACCEPTED_DIGITS = "0123456789.";


    /**
     * Looks for pattern versionInfo in string p_str and populates the dest array with the
     * major number and the minor number separated by a '.'
     *
     * @param p_str The string to parse
     * @param versionInfo - what in front of the string represents the version info
     * @param p_d_version - where to place it
     */
    private void parseMajorMinor(String p_str, String versionInfo, int[] p_d_version)
    {
        // Find the first index of versionInfo in the string, take the
        // following digits and dots and see if that is a number string.  If
        // so, then parse for a major and minor
        //
        int index = p_str.indexOf(versionInfo);

        // When the marker is absent the array is left untouched, which is why every caller
        // pre-fills it with zeros.
        if (index == - 1)
            return;

        // Trimming lets a space follow the marker, as in "msie 6.0".
        String version =  p_str.substring(index + versionInfo.length()).trim();

        // Count the leading digits and dots
        int versionLength;
        // Scanning stops at the first character that is not a digit or '.', so "6.0b;" leaves
        // "6.0".
        for (versionLength = 0; versionLength < version.length(); versionLength++) {
            if (ACCEPTED_DIGITS.indexOf(version.charAt(versionLength)) == -1)
                break;
        }

        // If nothing, then return, since we couldn't get a version from this string
        if (versionLength <= 0)
            return;

        // Keep only the leading digits and dots
        version = version.substring(0, versionLength);

        // Now parse based on the decimals
        String[] values = Strings.split(version, '.');
        if (values.length > 0) {
            // Only the first two components are written, so "3.0.4" gives 3 and 0. A digit run
            // beyond int range makes Integer.parseInt throw NumberFormatException, which is not
            // caught here or in initialize.
            p_d_version[0] = Integer.parseInt(values[0]);
        }
        if (values.length > 1) {
            p_d_version[1] = Integer.parseInt(values[1]);
        }
    }

    /**
     * Gets the browser code.
     *
     * @return The browser code.
     */
    public int getBrowserCode()
    {
        return browserCode;
    }
    /**
     * Gets the ICA client code.
     *
     * @return The ICA client code.
     */
    public int getICAClientCode()
    {
        return icaClientCode;
    }
    /**
     * Gets the ICA client object code.
     *
     * @return The ICA client object code.
     */
    public int getICAObjectCode()
    {
        return icaObjectCode;
    }
    /**
     * Gets a boolean indicating whether the client is based on the Internet Explorer.
     *
     * @return true if the client is based on Internet Explorer; otherwise, false.
     */
    public boolean isIE()
    {
        return this.isIE;
    }

    /**
     * Gets a boolean indicating whether the client is based on the Firefox.
     *
     * @return true if the client is based on Firefox; otherwise, false.
     */
    public boolean isFirefox()
    {
        return this.isFirefox;
    }

    /**
     * Gets a boolean indicating whether the client is based on Mozilla.
     *
     * @return true if the client is based on Mozilla; otherwise, false.
     */
    public boolean isMozillaBased()
    {
        return this.isMozilla;
    }


    /**
     * Gets a boolean indicating whether the client is based on Netscape.
     *
     * @return true if the client is based on Netscape; otherwise, false.
     */
    public boolean isNetscape()
    {
        // isMozilla rules out the ones we do not use right now (Safari, IE)
        return this.isNetscape || (this.isMozilla && !this.isSafari && !this.isIE);
    }

    /**
     * Gets a boolean indicating whether the client is based on the Safari.
     *
     * @return true if the client is based on Safari; otherwise, false.
     */
    public boolean isSafari()
    {
        return this.isSafari;
    }

    /**
     * Gets a boolean indicating whether the client is based on the Safari 1.x
     *
     * @return true if the client is based on Safari 1.x; otherwise, false.
     */
    public boolean isSafariOne()
    {
        return this.isSafariOne;
    }

    /**
     * Gets a boolean indicating whether the client is based on Opera.
     *
     * @return true if the client is based on Opera; otherwise, false.
     */
    public boolean isOpera()
    {
        return this.isOpera;
    }

    /**
     * True for "win64" or "x64" agents only when "wow64" is absent, i.e. a 64-bit browser process
     * rather than merely a 64-bit OS.
     */
    public boolean isX64Browser() {
        return x64Browser;
    }

    /**
     * Gets a unique ICA file name.
     *
     * Create a unique ICA filename for this client -- by no means is this
     * a bullet-proof algorithm, so use the return value from
     * getUniqueICAFileName() as a suggestion only.  Some other measure should
     * be used to ensure this gets saved to disk with a unique name.
     *
     * @return A unique ICA filename used to launch an application on this client (e.g. "launch22.ica").
     */
    public String getUniqueICAFileName()
    {
        // The field is post-incremented, so the first name for an instance is "launch0.ica", then
        // "launch1.ica", and so on. The counter is per ClientInfo object.
        int icaFileSequenceNumber = this.icaFileSequenceNumber++;

        return "launch" + icaFileSequenceNumber + ".ica";
    }

    /**
     * Returns a boolean indicating whether the client is a UIQ (Symbian) device.
     *
     * @return true if the user agent represents a UIQ (Symbian) device; otherwise, false.
     */
    public boolean osSymbian()
    {
        return this.osSymbian;
    }

    /**
     * Returns a boolean indicating whether the client is a Windows WinCE (Windows Mobile) device.
     *
     * @return true if the user agent represents a Windows WinCE (Windows Mobile) device; otherwise, false.
     */
    public boolean osWinCE()
    {
        return this.osWinCE;
    }

    /**
     * Returns a boolean indicating whether the client is a Windows Pocket PC device.
     *
     * @return true if the user agent represents a Windows Pocket PC device; otherwise, false.
     */
    public boolean osPocketPC()
    {
        return this.osPocketPC;
    }

    /**
     * Returns a boolean indicating whether the client is a Win64 device.
     *
     * @return true if the user agent represents a Win64 device; otherwise, false.
     */
    public boolean osWin64()
    {
        return this.osWin64;
    }

    /**
     * Returns a boolean indicating whether the client is a Win32 device.
     *
     * @return true if the user agent represents a Win32 device; otherwise, false.
     */
    public boolean osWin32()
    {
        return this.osWin32;
    }

    /**
     * Returns a boolean indicating whether the client is a Mac device.
     *
     * @return true if the user agent represents a Mac device; otherwise, false.
     */
    public boolean osMac()
    {
        return this.osMac;
    }

    /**
     * Returns a boolean indicating whether the client is a Mac OS X device.
     *
     * @return true if the user agent represents a Mac OS X device; otherwise, false.
     */
    public boolean osMacOSX()
    {
        return this.osMacOSX;
    }

    /**
     * Returns a boolean indicating whether the client is a Sun device.
     *
     * @return true if the user agent represents a Sun device; otherwise, false.
     */
    public boolean osSun()
    {
        return this.osSun;
    }

    /**
     * Returns a boolean indicating whether the client is an SGI device.
     *
     * @return true if the user agent represents an SGI device; otherwise, false.
     */
    public boolean osSgi()
    {
        return this.osSgi;
    }

    /**
     * Returns a boolean indicating whether the client is an HPUX device.
     *
     * @return true if the user agent represents an HPUX device; otherwise, false.
     */
    public boolean osHpux()
    {
        return this.osHpux;
    }
    /**
     * Returns a boolean indicating whether the client is an AIX device.
     *
     * @return true if the user agent represents an AIX device; otherwise, false.
     */
    public boolean osAix()
    {
        return this.osAix;
    }
    /**
     * Returns a boolean indicating whether the client is a Linux device.
     *
     * @return true if the user agent represents a Linux device; otherwise, false.
     */
    public boolean osLinux()
    {
        return this.osLinux;
    }
    /**
     * Returns a boolean indicating whether the client is an SCO device.
     *
     * @return true if the user agent represents an SCO device; otherwise, false.
     */
    public boolean osSco()
    {
        return this.osSco;
    }
    /**
     * Returns a boolean indicating whether the client is a Tru64 device.
     *
     * @return true if the user agent represents a Tru64 device; otherwise, false.
     */
    public boolean osTru64()
    {
        return this.osTru64;
    }
    /**
     * Returns a boolean indicating whether the user agent represents a UNIX device.
     *
     * @return true if the user agent represents a UNIX device; otherwise, false.
     */
    public boolean osUnix()
    {
        return this.osUnix;
    }
    /**
     * Returns a boolean indicating whether the user agent represents a Windows Vista device.
     *
     * @return true if the user agent represents a Windows Vista device; otherwise, false.
     */
    public boolean osVista()
    {
        // Only NT 6.0 qualifies: "windows nt 6.1" is not reported as Vista, and agents without an
        // NT version read as 0.0.
        return (this.osWin32() || this.osWin64()) &&
                this.osVersionMajor() == 6 &&
                this.osVersionMinor() == 0;
    }
    /**
     * Returns the screen width for the desktop on this client device.
     *
     * @return The screen width for this device.
     */
    public int getScreenWidth() {
        return this.screenWidth;
    }
    /**
     * Returns the screen height for the desktop on this client device.
     *
     * @return The screen height for this device.
     */
    public int getScreenHeight() {
        return this.screenHeight;
    }
    /**
     * Returns the major OS version number.
     *
     * @return The major OS version number
     */
    public int osVersionMajor() {
        return this.osVerMajor;
    }
    /**
     * Returns the minor OS version number.
     *
     * @return The minor OS version number
     */
    public int osVersionMinor() {
        return this.osVerMinor;
    }
    /**
     * Returns the browser name on this client device.
     *
     * @return The browser name.
     */
    public String getBrowser()
    {
        // Order matters. Firefox agents also pass isMozillaBased, so Firefox must be tested first.
        // IE wins over everything, and an unmatched agent returns "Unknown".
        String browser = "";

        if (isIE()) browser = BROWSER_IE;
        else if (isFirefox()) browser = BROWSER_FIREFOX;
        else if (isSafari() || isSafariOne()) browser = BROWSER_SAFARI;
        else if (isMozillaBased()) browser = BROWSER_MOZILLA;
        else if (isNetscape) browser = BROWSER_NETSCAPE;
        else if (isOpera()) browser = BROWSER_OPERA;
        else browser = OS_UNKNOWN;

        return browser;
    }
    /**
     * Returns the major version number of the browser on this client device.
     *
     * @return The major version number of the browser.
     */
    public int getBrowserVersionMajor() {
        return browserVersionMajor;
    }
    /**
     * Returns the minor version number of the browser on this client device.
     *
     * @return The minor version number of the browser.
     */
    public int getIEBrowserVersionMinor() {
        // Only the IE branch of initialize sets the minor version; for other browsers it stays 0.
        return browserVersionMinor;
    }
    /**
     * Returns the platform on which the client device is running. 
     * 
     * The platform can be one the following:  Windows 2003 Server, Windows XP, Windows Vista, or anything else
     *
     * @return A platform name.
     */
    public String getPlatform() {

        String platform = "";

        // Vista is tested first because it spans both the Win32 and Win64 flags at NT 6.0.
        if (this.osVista()) {
            platform = OS_VISTA;
        }
        else if (this.osWin32) {
            // For a Win32 NT 5.x version other than 5.1 or 5.2, e.g. 5.0, the result is the empty
            // string rather than OS_WINDOWS.
            if (this.osVerMajor == 5) {
                if (this.osVerMinor == 2) {
                    platform = isSV1 ? OS_WIN_SERVER_2003_SV1 : OS_WIN_SERVER_2003;
                } else if (this.osVerMinor == 1) {
                    platform = isSV1 ? OS_XP_SV1 : OS_XP;
                }
            }
            else {
                platform = OS_WINDOWS;
            }
        }
        else if (this.osWin64) {
            // 64-bit NT 5.2 is reported as XP. Any other 64-bit version, apart from Vista, returns
            // the empty string.
            if (this.osVerMajor == 5 && this.osVerMinor == 2) {
                platform = isSV1 ? OS_XP_SV1 : OS_XP;
            }
        }
        else if (this.osMacOSX) {
            platform = OS_MAC_OSX;
        }
        else if (this.osMac) {
            platform = OS_MAC;
        }
        else if (this.osAix) {
            platform = OS_AIX;
        }
        else if (this.osHpux) {
            platform = OS_HPUX;
        }
        else if (this.osLinux) {
            platform = OS_LINUX;
        }
        else if (this.osPocketPC) {
            // PocketPC and WinCE are only reached when no Windows, Mac or Unix-family flag
            // matched; plain WinCE comes last among known platforms.
            platform = OS_POCKETPC;
        }
        else if (this.osSco) {
            platform = OS_SCO;
        }
        else if (this.osSgi) {
            platform = OS_SGI;
        }
        else if (this.osSun) {
            platform = OS_SUN;
        }
        else if (this.osSymbian) {
            platform = OS_SYMBIAN;
        }
        else if (this.osUnix) {
            platform = OS_UNIX;
        }
        else if (this.osWinCE) {
            platform = OS_WINCE;
        }
        else {
            platform = OS_UNKNOWN;
        }

        return platform;
    }
}
