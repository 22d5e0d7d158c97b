package com.pelvaro.wi.util;

import java.net.MalformedURLException;
import java.net.URL;

public class WebServiceUtilities
{
    public static URL buildValidURL(String urlString) throws MalformedURLException 
    {
        // Null is reported as MalformedURLException, so callers handle a single exception type.
        if (urlString == null)
        {
            throw new MalformedURLException("URL was null");
        }
        // A URL with an explicit port is returned as is; otherwise the
        // protocol's default port is made explicit.
        // NOTE: Probably should double-check the URL format, but there isn't a HTTPURL
        // object that does that
        URL url = new URL( urlString );
        int port = url.getPort();
        if (port > -1)
        {
            return url;
        }
        else
        {
            return new URL(url.getProtocol(), url.getHost(), url.getDefaultPort(), url.getFile());
        }
    }
}
