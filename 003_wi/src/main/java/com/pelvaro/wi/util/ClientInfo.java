package com.pelvaro.wi.util;

import com.pelvaro.wi.types.ClientPlatform;
import com.pelvaro.wing.util.Strings;

import java.util.StringTokenizer;

/**
 * Stores/evaluates data about the client browser/platform. Identifies client
 * features as isX() methods and provides access to client screen size.
 */
public class ClientInfo {
	/*
	 * ICA Client Type Constants
	 */
	public static final int ICA_CLIENT_TYPE_WIN32 = 1;
	public static final int ICA_CLIENT_TYPE_MAC_UNIVERSAL = 2;
	public static final int ICA_CLIENT_TYPE_SOLARIS_SPARC = 3;
	public static final int ICA_CLIENT_TYPE_SOLARIS_X86 = 4;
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
	public static final int BROWSER_TYPE_UNKNOWN = 0;
	public static final int BROWSER_TYPE_IE = 1;
	public static final int BROWSER_TYPE_NETSCAPE = 2;
	public static final int BROWSER_TYPE_SAFARI = 3;
	/*
	 * Browser Types
	 */
	public static final String BROWSER_IE = "IE";
	public static final String BROWSER_FIREFOX = "Firefox";
	public static final String BROWSER_SAFARI = "Safari";
	public static final String BROWSER_MOZILLA = "Mozilla";
	public static final String BROWSER_NETSCAPE = "Netscape";
	public static final String BROWSER_OPERA = "Opera";
	public static final String BROWSER_CHROME = "Chrome";
	public static final String OS_UNKNOWN = "Unknown";
	public static final String OS_XP = "WinXP";
	public static final String OS_XP_SV1 = "WinXP_SV1";
	public static final String OS_VISTA = "WinVista";
	public static final String OS_WINDOWS7 = "Win7";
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
	public static final String OS_WINCE = "WinCE";
	
	private static final int MAX_WINDOW_SIZE = 32768;

	private static final String USER_AGENT_WINDOWS_NT = "windows nt";
	
	///////////////////////////////////////////
	// Browser related membervariables
	///////////////////////////////////////////
	/** Internet Explorer browser? */
	private boolean isIE = false;
	/** Mozilla-based 'Gecko' browser? */
	private boolean isMozilla = false;
	/** Netscape browser? */
	private boolean isNetscape = false;
	/** Apple Safari browser? */
	private boolean isSafari = false;
	/** We treat Safari / 1 differently than Safari / 2, but from a browser
	 * detection perspective, we just want to know it's Safari */
	private boolean isSafariOne = false;
	/** Mozilla Firefox browser? */
	private boolean isFirefox = false;
	/** Debian/Linux Firefox browser? */
	private boolean isIceweasel = false;
	/** Opera browser? */
	private boolean isOpera = false;
	/** Google Chrome? */
	private boolean isChrome = false;
	/** Webkit Based? */
	private boolean isWebKit = false;
	/** 64-bit browser (not running in 32-bit WOW mode)? */
	private boolean x64Browser = false;
	
	///////////////////////////////////////////
	// OS related membervariables
	///////////////////////////////////////////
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
	
	private int osVerMajor = 0; // same as Win32_OSVERSIONINFOEX.dwMajorVersion
	private int osVerMinor = 0; // same as Win32_OSVERSIONINFOEX.dwMinorVersion
	private int browserVersionMajor = 0;
	private int browserVersionMinor = 0;
    private int webKitVersionMajor = 0;
    private int webKitVersionMinor = 0;
	private boolean isSV1 = false;
	
	///////////////////////////////////////////
	// general client membervariables
	///////////////////////////////////////////
	private ClientPlatform clientPlatform = ClientPlatform.OTHER;

	private int screenWidth = 0;
	private int screenHeight = 0;
	
	private int icaFileSequenceNumber = 0;

	/** Min supported version for Safari 2.0 is build 412 */
	private static final int MIN_SAFARI_2_BUILD = 412;

	/**
	 * Evaluates the user agent string to detect browser, OS, client platform
	 * and screen size.
	 * 
	 * @param _userAgentString
	 */
	public void initialize(String _userAgentString) throws IllegalArgumentException {
		int openParenIdx;
		int endParenIdx;
		int[] browserMajorMinor;
		
		if (Trace.enabled("ClientInfo")) {
			Trace.trace(this, "initialize: userAgent=" + _userAgentString);
		}
		// userAgent may not be NULL
		if (_userAgentString == null || Strings.isEmptyOrWhiteSpace(_userAgentString)) {
			throw new IllegalArgumentException("Null User Agent strings are not supported.");
		}

		// Lower-casing makes every indexOf match below case-insensitive, so all search literals in
		// this method must be lower case.
		String uaString = _userAgentString.toLowerCase().trim();
		
		// --------------------------------------------------
		// Evaluate browser type
		// --------------------------------------------------
		isIE = ((uaString.indexOf("msie") != -1) ||
				(uaString.indexOf("internet explorer") != -1));
		
		// Several browser blocks below write browserVersionMajor, and the last matching block
		// wins. Chrome is parsed after Safari, and Firefox after Iceweasel. Only IE and Chrome set
		// browserVersionMinor.
		if (isIE) {
			browserMajorMinor = new int[2];
			parseMajorMinor(uaString, "msie", browserMajorMinor);
			browserVersionMajor = browserMajorMinor[0];
			browserVersionMinor = browserMajorMinor[1];
			isSV1 = (uaString.indexOf("sv1") != -1);
		}
		
		// "wow64" marks a 32-bit browser on 64-bit Windows, so it rules out x64Browser even when
		// "win64" or "x64" also appear.
		x64Browser = ((uaString.indexOf("wow64") == -1) && 
                      ((uaString.indexOf("win64") != -1) ||
                      (uaString.indexOf("x64") != -1)));
        
		isFirefox = (uaString.indexOf("firefox") != -1);
		
		isIceweasel = (uaString.indexOf("iceweasel") != -1);
		if (isIceweasel) {
			browserMajorMinor = new int[] { 0, 0};
			parseMajorMinor(uaString, "iceweasel/", browserMajorMinor);
			browserVersionMajor = browserMajorMinor[0];
		}
		
		if (isFirefox) {
			browserMajorMinor = new int[] { 0, 0};
			parseMajorMinor(uaString, "firefox/", browserMajorMinor);
			browserVersionMajor = browserMajorMinor[0];
		}

		// Firefox user agents contain "mozilla" and none of the excluded words, so isMozilla is
		// also true for Firefox.
		isMozilla = (uaString.indexOf("mozilla") != -1 &&
				uaString.indexOf("msie") == -1 &&
				uaString.indexOf("spoofer") == -1 &&
				uaString.indexOf("compatible") == -1 &&
				uaString.indexOf("opera") == -1 &&
				uaString.indexOf("safari") == -1 &&
                uaString.indexOf("webtv") == -1 &&
				uaString.indexOf("chrome") == -1);
		isNetscape = (uaString.indexOf("netscape") != -1);
		// Chrome user agents also carry "safari", so they are excluded here and detected
		// separately below.
		isSafari = (uaString.indexOf("safari") != -1 &&
				uaString.indexOf("chrome") == -1);
		if (isSafari) {
			browserMajorMinor = new int[] { 0, 0};
			parseMajorMinor(uaString, "version/", browserMajorMinor);
			// Prefer the "version/" number, e.g. "version/3.0" gives 3.
			if (browserMajorMinor[0] > 0) {
				browserVersionMajor = browserMajorMinor[0];
			} else {
				// when this string is not present, the version can be derived
				// from the "safari/" part of the user-agent string.  This returns
				// a very large number, so ranges are used to indicate Safari 1 or 2
				browserMajorMinor = new int[] { 0, 0};
				// The "safari/" value is a build number, e.g. "safari/312" maps to 1 and
				// "safari/419.3" maps to 2. Zero means no number was found.
				parseMajorMinor(uaString, "safari/", browserMajorMinor);
				if (browserMajorMinor[0] == 0) {
					browserVersionMajor = 0;
				} else if (browserMajorMinor[0] < MIN_SAFARI_2_BUILD) {
					browserVersionMajor = 1;
				} else {
					browserVersionMajor = 2;
				}
			}
			isSafariOne = browserVersionMajor == 1;
		}
		isOpera = (uaString.indexOf("opera") != -1);
		if (isOpera) {
			browserMajorMinor = new int[] { 0, 0};
			parseMajorMinor(uaString, "opera/", browserMajorMinor);
			browserVersionMajor = browserMajorMinor[0];
		}
		isChrome = (uaString.indexOf("chrome/") != -1);
        
        if (isChrome) {
            browserMajorMinor = new int[] { 0, 0};
            parseMajorMinor(uaString, "chrome/", browserMajorMinor);
            browserVersionMajor = browserMajorMinor[0];
            browserVersionMinor = browserMajorMinor[1];
        }
		
        isWebKit = (uaString.indexOf("applewebkit") != -1);
        if (isWebKit) {
            browserMajorMinor = new int[] { 0, 0};
            parseMajorMinor(uaString, "applewebkit/", browserMajorMinor);
            webKitVersionMajor = browserMajorMinor[0];
            webKitVersionMinor = browserMajorMinor[1];
        }
        
		// --------------------------------------------------
		// Evaluate OS type
		// --------------------------------------------------
		// detect symbian OS by checking for "series80" or "series90"
		osSymbian = (uaString.indexOf("series80") != -1 || uaString.indexOf("series90") != -1 ||
					uaString.indexOf("symbian") != -1);  
		osWinCE = (uaString.indexOf("windows ce") != -1);
		osPocketPC = (osWinCE && (uaString.indexOf("ppc") != -1 || 
								  uaString.indexOf("iemobile") != -1));
		// Unlike x64Browser, "wow64" counts here, because it means a 64-bit OS even when the
		// browser is 32-bit.
		osWin64 = (!osWinCE && (uaString.indexOf("win64") != -1 ||
								uaString.indexOf("x64") != -1 ||
								uaString.indexOf("wow64") != -1));
		// osWin32 and osWin64 are mutually exclusive. Windows CE excludes both.
		osWin32 = (!osWinCE && !osWin64 && (uaString.indexOf("win 9x") != -1 || 
											uaString.indexOf("win95") != -1 ||
											uaString.indexOf("windows 95") != -1 ||
											uaString.indexOf("win98") != -1 ||
											uaString.indexOf("windows 98") != -1 ||
											uaString.indexOf("winnt") != -1 ||
											uaString.indexOf("windows nt") != -1 || 
											uaString.indexOf("win32") != -1 ||
											uaString.indexOf("32bit") != -1));
		osMac = (uaString.indexOf("mac") != -1);
		if (osMac) {
			osMacOSX = (uaString.indexOf("mac os x") != -1);
		}
		osSun = (uaString.indexOf("sunos") != -1);
		osSgi = (uaString.indexOf("irix") != -1);
		osHpux = (uaString.indexOf("hp-ux") != -1);
		osAix = (uaString.indexOf("aix") != -1);
		osLinux = (uaString.indexOf("linux") != -1);
		osSco = (uaString.indexOf("sco") != -1 || uaString.indexOf("unix_sv") != -1);
		osTru64 = ((uaString.indexOf("dec") != -1) ||
				(uaString.indexOf("osf1") != -1) || 
				(uaString.indexOf("dec_alpha") != -1) ||
				(uaString.indexOf("alphaserver") != -1) ||
				(uaString.indexOf("ultrix") != -1) ||
				(uaString.indexOf("alphastation") != -1) ||
				(uaString.indexOf("digitalunix") != -1) ||
				(uaString.indexOf("tru64") != -1));
		
		// Any "x11" user agent counts as Unix, and so does each specific Unix flavour including
		// Linux.
		osUnix =  (uaString.indexOf("x11") != -1) ||
				osSun || osSgi || osHpux || osAix || osSco || osTru64 || osLinux;

		// Version comes from the "windows nt" token, e.g. "windows nt 6.1" gives 6 and 1. Win9x
		// strings lack it and stay 0.0.
		if (osWin32 || osWin64) {
			browserMajorMinor = new int[] {0, 0};
			parseMajorMinor(uaString, USER_AGENT_WINDOWS_NT, browserMajorMinor);
			osVerMajor = browserMajorMinor[0];
			osVerMinor = browserMajorMinor[1];
		}


		// --------------------------------------------------
		//              ClientPlatform Membervariables
		// --------------------------------------------------
		if (osWin32 || osWin64) {
			clientPlatform = ClientPlatform.WIN32;
		} else if (osSymbian) {
			clientPlatform = ClientPlatform.SYMBIAN;
		} else if (osWinCE) {
			clientPlatform = ClientPlatform.WINCE;
		} else if (osMac) {
			clientPlatform = ClientPlatform.MAC;
		} else if (osSun) {
			if (uaString.indexOf("i86pc") != -1) {
				clientPlatform = ClientPlatform.SOLARIS_X86;
			} else {
				clientPlatform = ClientPlatform.SOLARIS_SPARC;
			}
		} else if (osSgi) {
			clientPlatform = ClientPlatform.SGI_UNIX;
		} else if (osHpux) {
			clientPlatform = ClientPlatform.HP_UX;
		} else if (osAix) {
			clientPlatform = ClientPlatform.IBM_AIX;
		} else if (osSco) {
			clientPlatform = ClientPlatform.SCO_UNIX;
		} else if (osTru64) {
			clientPlatform = ClientPlatform.TRU64;
		} else if (osLinux) {
			clientPlatform = ClientPlatform.LINUX;
		}

		// extract screen resolution
		openParenIdx = uaString.indexOf("(");
		endParenIdx = uaString.indexOf(")");
		if ((openParenIdx >= 0) && (endParenIdx > openParenIdx)) {
			String quotedStr = uaString.substring(openParenIdx + 1, endParenIdx);
			if (Trace.enabled("ClientInfo")) {
				Trace.trace(this, "initialize: quotedStr=" + quotedStr);
			}
			StringTokenizer sToken = new StringTokenizer(quotedStr, ";");
			// The loop stops as soon as either dimension is non-zero, so the first valid "WxH"
			// token wins.
			while (sToken.hasMoreTokens() && screenWidth == 0 && screenHeight == 0) {
				String nextTok = sToken.nextToken().trim();
				StringTokenizer scSizes = new StringTokenizer(nextTok, "x");
				if (scSizes.countTokens() == 2) {
					// dissect screen width and screen height
					String sWidth = scSizes.nextToken();
					String sHeight = scSizes.nextToken();
					try {
						screenWidth = Integer.parseInt(sWidth);
						screenHeight = Integer.parseInt(sHeight);
						if (screenWidth < 0 || screenHeight < 0 ||
								screenWidth > MAX_WINDOW_SIZE || screenHeight > MAX_WINDOW_SIZE) {
							// Reuse the catch block so that out-of-range sizes (below 0 or above
							// 32768) are reset to 0 like non-numeric ones. The scan then continues
							// with the next token.
							throw new NumberFormatException();
						}

					} catch (NumberFormatException nfe) {
						screenWidth = 0;
						screenHeight = 0;
					}
				}
			}
		}
		if (Trace.enabled("ClientInfo")) {
			Trace.trace(this, "initialize: screenWidth=" + screenWidth + ",screenHeight" + screenHeight);
		}
	}

	/**
	 * Very generic utility to parse out major.minor version numbers from the
	 * user-agent string; the numbers following <code>query</code> are stored
	 * in <code>majorMinor</code>, which is left unchanged if none are found.
	 */
	private void parseMajorMinor(String uaString, String query, int[] majorMinor) {
		// Uses the first occurrence of query only. Leading spaces after it are skipped, then the
		// leading run of digits and dots is read. E.g. "msie 8.0; windows" gives 8 and 0.
		int verStart = uaString.indexOf(query);
		if (verStart == -1) {
			return;
		}
		
		String verStr = uaString.substring(verStart + query.length()).trim();

		int i;
		for (i = 0; i < verStr.length(); i++) {
			if ("0123456789.".indexOf(verStr.charAt(i)) == -1) {
				break;
			}
		}

		// i == 0 means no digits follow the query, so majorMinor keeps its prior values (the
		// callers pass zeros).
		if (i > 0) {
			String[] tokens = Strings.split(verStr.substring(0, i), '.');
			if (tokens.length > 0) {
				majorMinor[0] = Integer.parseInt(tokens[0]);
				
				if (tokens.length > 1) {
					majorMinor[1] = Integer.parseInt(tokens[1]);
				}
			}
		}
	}

	/**
	 * @return detected client platform
	 */
	public ClientPlatform getClientPlatform() {
 		return clientPlatform;
	}
	
	/** 
	 * @return true iff browser is Microsoft Internet Explorer
	 */
	public boolean isIE() {
		return isIE;
	}

	/** 
	 * @return true iff browser is Firefox
	 */
	public boolean isFirefox() {
		return isFirefox;
	}
	
	/** 
	 * @return true iff browser is Iceweasel
	 */
	public boolean isIceweasel() {
		return isIceweasel;
	}
	
	/** 
	 * @return true iff browser is Mozilla or a Mozilla-based browser
	 */
	public boolean isMozillaBased() {
		return isMozilla;
	}

	/**
	 * @return true iff browser is Netscape
	 */
	public boolean isNetscape() {
		// Mozilla-based browsers other than Safari and IE count as Netscape
		return (isNetscape || (isMozilla && !isSafari && !isIE));
	}
	
	public boolean isSafari() {
		return isSafari;
	}

	/**
	 * @return true iff browser is Safari and is Safari-One
	 */
	public boolean isSafariOne() {
		return isSafariOne;
	}
	
	/**
	 * @return true iff browser is Opera
	 */
	public boolean isOpera() {
		return isOpera;
	}
    
    /**
     * @return true iff browser is Google Chrome
     */
    public boolean isChrome() {
        return isChrome;
    }

    public boolean isWebKit() {
        return isWebKit;
    }
    
	/**
	 * @return true if browser is a 64-bit browser not running in 32-bit WOW mode
	 */
	public boolean isX64Browser() {
		return x64Browser;
	}
	
    /**
     * @return a sequence-numbered file name for an ICA file
     */
    public String getUniqueICAFileName() {
    	// Note that it doesn't matter if this value wraps, because multiple users
    	// are using ICAs simultaneously and none stick around very long.
    	int uId = icaFileSequenceNumber;
    	// Counter is per instance and unsynchronised. The first call returns "launch0.ica".
    	icaFileSequenceNumber++;
    	return "launch" + uId + ".ica";
    }
	 
    /** 
     * @return true iff OS is any Symbian-based system
     */
	public boolean osSymbian() {
		return osSymbian;
	}
	
	/**
	 * @return true iff OS is Windows CE
	 */
	public boolean osWinCE() {
		return osWinCE;
	}

	/**
	 * @return true iff OS is Windows Pocket Edition
	 */
	public boolean osPocketPC() {
		return osPocketPC;
	}
	
	/** 
	 * @return true iff OS is any Windows X64 system
	 */
	public boolean osWin64() {
		return osWin64;
	}

	/** 
	 * @return true iff OS is any Windows 32 OS (including 95,98,NT,Me,2000, XP)
	 */
	public boolean osWin32() {
		return osWin32;
	}
	
	public boolean osMac() {
		return osMac;
	}
	
	public boolean osMacOSX() {
		return osMacOSX;
	}
	
	public boolean osSun() {
		return osSun;
	}
	
	public boolean osSgi() {
		return osSgi;
	}
	
	public boolean osHpux() {
		return osHpux;
	}
	
	public boolean osAix() {
		return osAix;
	}
	
	public boolean osLinux() {
		return osLinux;
	}
	
	public boolean osSco() {
		return osSco;
	}
	
	public boolean osTru64() {
		return osTru64;
	}
	
	public boolean osUnix() {
		return osUnix;
	}	
	
	/**
	 * Check if OS is Windows 7
	 */
	public boolean osWindows7() {
		// NT 6.1 is Windows 7. osVersionMajor and osVersionMinor are 0 unless a Windows "windows
		// nt" token was parsed.
		return (osWin32() || osWin64()) && osVersionMajor() == 6 && osVersionMinor() == 1;
	}

	/**
	 * Check if OS is Windows Vista
	 */
	public boolean osVista() {
		// NT 6.0 is Vista.
		return (osWin32() || osWin64()) && osVersionMajor() == 6 && osVersionMinor() == 0;
	}
	
	/** 
	 * @return client screen width in pixels; if it can not be determined, this
	 * will return zero. 
	 */
	public int getScreenWidth() {
		return screenWidth;
	}
	
	/**
	 * @return client screen height in pixels; if it can not be determined, this
	 * will return zero. 
	 */
	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * @return major version identifier for OS.  In Windows 32 and 64 contexts, this
	 * will return Win32_OSVERSIONINFOEX.dwMajorVersion
	 */
	public int osVersionMajor() {
		return osVerMajor;
	}
	
	/**
	 * @return minor version identifier for OS.  In Windows 32 and 64 contexts, this
	 * will return Win32_OSVERSIONINFOEX.dwMinorVersion
	 */
	public int osVersionMinor() {
		return osVerMinor;
	}
	
	/**
	 * @return string representation of the browser's type
	 */
	public String getBrowser() {
		String browser = "";
		
		// Order matters: Firefox also sets isMozilla, so it must be checked before Mozilla. Chrome
		// is reached only when none of the earlier flags are set.
		if (isIE) {
			browser =  BROWSER_IE;
		} else if (isFirefox) {
			browser =  BROWSER_FIREFOX;
		} else if (isSafari || isSafariOne) {
			browser =  BROWSER_SAFARI;
		} else if (isMozilla) {
			browser =  BROWSER_MOZILLA;
		} else if (isOpera) {
			browser =  BROWSER_OPERA;
		} else if (isChrome) {
			browser = BROWSER_CHROME;
		} else {
			// The unknown browser name reuses the OS_UNKNOWN text "Unknown".
			browser = OS_UNKNOWN;
		}
		
		return browser;
	}
	
	public int getBrowserVersionMajor() {
		return browserVersionMajor;
	}
	
	/**
	 * Holds the minor version for Chrome as well as IE, and 0 for other browsers.
	 */
	public int getIEBrowserVersionMinor() {
		return browserVersionMinor;
	}
    
    public int getWebKitVersionMajor() {
        return webKitVersionMajor;
    }
    
    public int getWebKitVersionMinor() {
        return webKitVersionMinor;
    }
	
	/**
	 * @return string representation of the client's platform
	 */
	public String getPlatform() {
		String platform = "";
		
		// Windows 7 and Vista are checked first, because they also satisfy osWin32 or osWin64.
		if (osWindows7()) {
		    platform = OS_WINDOWS7;
		} else if (osVista()) {
		    platform = OS_VISTA;
		} else if (osWin32) {
		    // NT 5.2 maps to Server 2003 and 5.1 to XP, each with a "_SV1" variant when "sv1" is
		    // present. 5.0 falls back to the generic Windows name.
		    if (osVerMajor == 5) {
			if (osVerMinor == 2) {
			    platform = (isSV1) ? OS_WIN_SERVER_2003_SV1 : OS_WIN_SERVER_2003;
			} else if (osVerMinor == 1) {
			    platform = (isSV1) ? OS_XP_SV1 : OS_XP;
			} else if (osVerMinor == 0) {
			    platform = OS_WINDOWS;			
			}
		    } else {
			platform = OS_WINDOWS;			
		    }
		} else if (osWin64) {
		    // On 64-bit Windows only NT 5.2 is named, as XP. Other versions keep the initial "".
		    if (osVerMajor == 5 && osVerMinor == 2) {
			platform = (isSV1) ? OS_XP_SV1 : OS_XP;
		    }
		} else if (osMacOSX) {
        	platform = OS_MAC_OSX;
		} else if (osMac) {
			platform = OS_MAC;
		} else if (osAix) {
			platform = OS_AIX;
		} else if (osHpux) {
			platform = OS_HPUX;
		} else if (osLinux) {
			platform = OS_LINUX;
		} else if (osPocketPC) {
			platform = OS_POCKETPC;
		} else if (osSco) {
			platform = OS_SCO;
		} else if (osSgi) {
			platform = OS_SGI;
		} else if (osSun) {
			platform = OS_SUN;
		} else if (osSymbian) {
			platform = OS_SYMBIAN;
		} else if (osUnix) {
			platform = OS_UNIX;
		} else if (osWinCE) {
			platform = OS_WINCE;
		} else {
			platform = OS_UNKNOWN;
		} 
			
		return platform;
	}
}
