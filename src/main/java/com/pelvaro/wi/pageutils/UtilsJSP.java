package com.pelvaro.wi.pageutils;

import com.pelvaro.wing.util.WebUtilities;

import javax.servlet.http.HttpServletRequest;

/**
 * Encapsulates methods that are shared among pages.
 */
public class UtilsJSP
{
    /**
     * This method can be used to obtain the base URL of the current web site.
     * Its intended use is to provide an URL that can be used for referencing other web sites within the same web site.
     */
    public static String getBaseURL(HttpServletRequest request)
    {
        String contextPath = request.getContextPath();
        String thisPage = request.getRequestURL().toString();
        int contextPathLoc = thisPage.indexOf(contextPath, thisPage.indexOf('/', thisPage.indexOf("://") + 3));
        // The search starts at the path after the host, so the host name is never matched. An empty
        // context path matches at the start of the path, giving the scheme, host and port.
        if (contextPathLoc > 0)
        {
            int endOfContextPathLoc = contextPathLoc + contextPath.length();
            return thisPage.substring(0, endOfContextPathLoc);
        }
        else
        {
            throw new RuntimeException("Could not obtain base URL of site as '" + contextPath +
                                       "' was not found in '" + thisPage + "'");
        }
    }

    /**
     * This method should be used to obtain the absolute path where the current page is located.
     * Its intended use is to provide an URL prefix that may be used to refer to resources in the same directory as the current page.
     * Examples:
     * - If the current page is /hello.html, then this method will return /
     * - If the current page is /sales/hello.jsp, then this method will return /sales/
     */
    public static String getSiteDirectoryPath(HttpServletRequest request)
    {
        String uri = request.getRequestURI();
        // Keeps the trailing slash. If the URI had no slash, lastIndexOf gives -1 and the result
        // is an empty string.
        return uri.substring(0, uri.lastIndexOf("/") + 1);
    }

    /**
     * Retrieve the absolute base URL for the web application.
     * Built from the scheme, the host and port of the request URL, and the context path.
     */
    public static String getWebAppURL(HttpServletRequest req)
    {
        return req.getScheme() + "://" + WebUtilities.getHostAndPort(req.getRequestURL().toString())
               + req.getContextPath();
    }

}
// end class UtilsJSP
