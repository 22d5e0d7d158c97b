package com.pelvaro.wi.util;

import com.pelvaro.wing.util.Strings;

public class ClientInfoUtilities {

    private ClientInfoUtilities() 
    {  }

    /**
     * We use the legacy gif file if PNG Alpha Channels aren't available in a browser
     */
    public static String getImageName(ClientInfo ci, String imageName) {
        String finalImageName = imageName;
        // Only names ending in ".png" are switched, e.g. "logo.png" becomes "logo.gif" when alpha
        // PNG is unsupported.
        if (imageName.endsWith(".png") && !isPNGFullySupported(ci)) {
            finalImageName = Strings.replace(imageName, ".png", ".gif");
        }
        return finalImageName;
    }

    /**
     * Returns whether the browser fully supports PNG alpha channels.
     * Otherwise the legacy GIF images are used.
     */
    public static boolean isPNGFullySupported(ClientInfo ci) {
        // The checks are independent, and any one of them being true makes the result true.
        boolean isPNGFullySupported = false;
        
        // IE on Windows does from version 7
        if ((ci.osWin32() || ci.osWin64()) && ci.isIE() && ci.getBrowserVersionMajor() >= 7){
            isPNGFullySupported = true;
        }

        // Firefox and Safari do
        if (ci.isFirefox() || ci.isSafari()) {
            isPNGFullySupported = true;
        }

        // Netscape later than 6 does
        if (ci.isNetscape() && ci.getBrowserVersionMajor() > 6) {
            isPNGFullySupported = true;
        }

        // Opera, at least 6 did
        if (ci.isOpera() && ci.getBrowserVersionMajor() >= 6) {
            isPNGFullySupported = true;
        }

        return isPNGFullySupported;
    }

    /**
     * IE 5.5 up to IE 6 on Windows need the DirectX filter to show PNG alpha
     */
    public static boolean requiresDirectXFilterToShowPngAlpha(ClientInfo ci) {
        boolean requiresDXFilter = false;
        
        // This covers IE 5.5 up to 6.x on desktop Windows. IE 7 and later are excluded, matching
        // the threshold in isPNGFullySupported.
        if (ci.isIE() && (ci.osWin32() || ci.osWin64())) {
            if (ci.getBrowserVersionMajor() == 6) {
                requiresDXFilter = true;
            }
            else if (ci.getBrowserVersionMajor() == 5 && ci.getIEBrowserVersionMinor() >= 5) {
                requiresDXFilter = true;
            }
        }
        
        return requiresDXFilter;
    }
}
