package com.pelvaro.wi.util;

import com.pelvaro.wing.util.Strings;

/**
 * Provides useful methods related to client information
 */
public class ClientInfoUtilities {
	
	private ClientInfoUtilities() {
		//Prevent instantiation
	}
	
	/**
	 * 
	 * @param clientInfo The targeting client info
	 * @param fileName The filename before any conversion
	 * @return For when you want png images, but some browsers can't support all aplha
	 * transparency. If browser doesn't support full alpha trasnparency, we deliver a
	 * transparent gif back instead
	 */
	public static String getImageName(ClientInfo clientInfo, String fileName) {
		String imageName = fileName;
		// fileName must be non-null. E.g. "logo.png" becomes "logo.gif" when full alpha is not
		// supported.
		if (fileName.endsWith(".png") && !isPNGFullySupported(clientInfo)) {
			imageName = Strings.replace(fileName, ".png", ".gif");
		}
		return imageName;
	}

	/**
	 * @param clientInfo
	 * @return Determines if this browser supports all alpha transparency
	 * out of the box. 
	 */
	public static boolean isPNGFullySupported(ClientInfo clientInfo) {
		boolean isSupported = false;
		
		// The checks are cumulative: any single match makes the result true. isNetscape is already
		// true for every Mozilla-based browser.
		if ((clientInfo.osWin32() || clientInfo.osWin64()) && clientInfo.isIE() && clientInfo.getBrowserVersionMajor() >= 7) {
			isSupported = true;
		}
		
		if (clientInfo.isMozillaBased() || clientInfo.isWebKit() ) {
			isSupported = true;
		}
		
		if (clientInfo.isNetscape() && clientInfo.getBrowserVersionMajor() > 6) {
			isSupported = true;
		}
		
		if (clientInfo.isOpera() && clientInfo.getBrowserVersionMajor() >= 6) {
			isSupported = true;
		}
		
        return isSupported;
	}
	
	/**
	 * @param clientInfo
	 * @return True if this client requires the use of a DirectX filter
	 * to show PNG alpha transparency. False otherwise
	 */
	public static boolean requiresDirectXFilterToShowPngAlpha(ClientInfo clientInfo) {
		boolean returnVal = false;
		// Only IE 5.5 and 6 on Windows need the filter. IE 7 and later are covered by
		// isPNGFullySupported instead.
		if (clientInfo.isIE() && (clientInfo.osWin32() || clientInfo.osWin64())) {
			if (clientInfo.getBrowserVersionMajor() == 6) {
				//IE6
				returnVal = true;
			} else if (clientInfo.getBrowserVersionMajor() == 5
					&& clientInfo.getIEBrowserVersionMinor() >= 5) {
				//IE 5.5+
				returnVal = true;
			}
		}
		return returnVal;
	}

}
