/*
 * Builds Set-Cookie headers by hand in place of the container's cookie handling. doFilter wraps
 * the response and passes it down the chain. Each addCookie call in the chain is turned by
 * toCookieString into one header string and added with addHeader, so several cookies give several
 * headers. The header carries name=value, an Expires computed from the max age, and Path and
 * Domain when present. Secure is added when the cookie, the request, or the request attribute
 * "clientConnSecure" calls for it, and HttpOnly is added unless the attribute "SkipHttpOnly"
 * exists.
 */
package com.pelvaro.wi.filters;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class CookieFilter implements Filter
{
    public void init(FilterConfig filterConfig)
    {
    }

    public void destroy()
    {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
    {
        ResponseWrapper wrapper = new ResponseWrapper(this, (HttpServletRequest)request, (HttpServletResponse)response);

        // There is no work after the chain, since each header is added as its cookie arrives.
        chain.doFilter(request, wrapper);
    }

    public static class ResponseWrapper extends HttpServletResponseWrapper
    {
        /**
         * Kept for the secure checks and request attributes read in toCookieString.
         */
        HttpServletRequest request;

        private final CookieFilter cookieFilter;

        public ResponseWrapper(CookieFilter cookieFilter, HttpServletRequest request, HttpServletResponse response)
        {
            super(response);

            this.cookieFilter = cookieFilter;

            this.request = request;
        }

        public void addCookie(Cookie cookie)
        {
            String cookieString = toCookieString(cookie);

            addHeader("Set-Cookie", cookieString);
        }

        private String toCookieString(Cookie cookie)
        {
            StringBuffer header = new StringBuffer();
            header.append(cookie.getName());
            header.append("=");
            appendQuoted(header, cookie.getValue());

            int cookieMaxAge = cookie.getMaxAge();

            // A negative max age adds no Expires attribute.
            if (cookieMaxAge >= 0)
            {
                header.append("; Expires=");
                if (cookieMaxAge == 0)
                {
                    // A max age of zero gives a time 10 seconds after the epoch, which is always
                    // in the past.
                    header.append(toExpiresString(new Date(10 * 1000)));
                }
                else
                {
                    // 1000L makes the product a long, so large max ages do not overflow int. For
                    // example, 3600 seconds adds 3,600,000 ms.
                    header.append(toExpiresString(new Date(System.currentTimeMillis() +
                            (1000L * cookieMaxAge))));
                }
            }

            String path = cookie.getPath();
            if (path != null)
            {
                header.append("; Path=");
                appendQuoted(header, path);
            }

            String domain = cookie.getDomain();
            if (domain != null)
            {
                header.append("; Domain=");
                appendQuoted(header, domain);
            }


            boolean clientConnSecure = false;


            // The attribute is cast to Boolean, so any other type here throws ClassCastException.
            if (request.getAttribute("clientConnSecure") != null)
                clientConnSecure = ((Boolean)request.getAttribute("clientConnSecure")).booleanValue();


            if (cookie.getSecure() || request.isSecure() || clientConnSecure)
                header.append("; Secure");


            // Any value for this attribute, even false, stops HttpOnly from being added.
            if (request.getAttribute("SkipHttpOnly") == null)
                header.append("; HttpOnly");


            return header.toString();
        }

        private String toExpiresString(Date date)
        {
            // Locale.US keeps day and month names in English, and GMT fixes the zone. A new
            // formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
            DateFormat temp = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
            temp.setTimeZone(TimeZone.getTimeZone("GMT"));

            return temp.format(date);
        }

        private boolean needsQuoting(String value)
        {

            if (value == null)
            {
                return false;
            }

            int length = value.length();

            for (int loop = 0; loop < length; loop++)
            {

                char ch = value.charAt(loop);

                // Control characters, DEL and anything above it, comma, semicolon and space all
                // force quoting. For example, "a b" becomes "\"a b\"". A value whose only special
                // character is '"' is appended without quotes.
                if ((ch < '\u0020') || (ch >= '\u007f') ||
                        (ch == ',') || (ch == ';') || (ch == ' '))
                {
                    return true;
                }
            }

            return false;
        }

        private void appendQuoted(StringBuffer header, String value)
        {
            // A null value needs no quoting, and StringBuffer.append then writes the text "null".
            if (needsQuoting(value))
            {
                header.append('"');
                header.append(escapeDoubleQuotes(value));
                header.append('"');
            }
            else
            {
                header.append(value);
            }
        }

        private String escapeDoubleQuotes(String value)
        {
            // Returns the input unchanged when there is no '"' to escape.
            if (value == null || value.length() == 0 || value.indexOf('"') == -1)
            {
                return value;
            }

            StringBuffer buf = new StringBuffer();

            for (int i = 0; i < value.length(); i++)
            {
                char c = value.charAt(i);
                if (c == '"')
                    buf.append('\\').append('"');
                else
                    buf.append(c);
            }

            return buf.toString();
        }
    }
}
