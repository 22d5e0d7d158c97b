/*
 * Buffers the character output of each filtered response and controls how its content type and
 * charset reach the real response. doFilter wraps the response in ResponseWrapper, runs the rest
 * of the chain against the wrapper, then calls dumpBuffer. During the chain, the wrapper forwards
 * only the bare type of any content type that is set and keeps the charset to one side. getWriter
 * hands out a writer onto an in-memory buffer. dumpBuffer sends the buffered text either through
 * the real writer with the charset re-attached, or, for "application/x-ica" types, as bytes
 * encoded under a mapped Java encoding name.
 */
package com.pelvaro.wi.filters;

import com.pelvaro.wi.util.Trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ContentTypeFilter implements Filter
{
    /**
     * Read once at class load, and checked by both the filter and its wrapper before any trace
     * string is built.
     */
    private static final boolean CONTENT_TYPE_FILTER_TRACING_ENABLED = Trace.enabled("ContentTypeFilter");

    public void init(FilterConfig filterConfig)
    {
    }

    public void destroy()
    {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
    {

        HttpServletRequest req = (HttpServletRequest)request;
        HttpServletResponse res = (HttpServletResponse)response;

        if (CONTENT_TYPE_FILTER_TRACING_ENABLED)
            Trace.trace(this, "doFilter called for " + req.getServletPath());

        ResponseWrapper wrapper = new ResponseWrapper(this, res);

        chain.doFilter(req, wrapper);

        // Must run after the chain returns, because nothing written through getWriter reaches the
        // client before this; getOutputStream is not overridden, so byte output bypasses the
        // buffer.
        wrapper.dumpBuffer();
    }

    public static class ResponseWrapper extends HttpServletResponseWrapper
    {
        private PrintWriter writer = null;
        private StringWriter bufferedOutput = null;
        private String savedCharset = null;
        private String savedBasicContentType = "text/html";

        private HttpServletResponse wrapped = null;

        private final ContentTypeFilter contentTypeFilter;

        public ResponseWrapper(ContentTypeFilter contentTypeFilter, HttpServletResponse response)
        {
            super(response);

            this.contentTypeFilter = contentTypeFilter;

            this.wrapped = response;
        }

        public void setHeader(String name, String value)
        {
            trace("setHeader called with name=" + name + ",value=" + value);

            // Names are compared case-insensitively, so any spelling of Content-Type goes to
            // setContentType. addHeader does the same, so a second content type replaces the first
            // instead of adding to it.
            if (name.toLowerCase().equals("content-type"))
            {
                setContentType(value);
            }
            else
            {
                wrapped.setHeader(name, value);
            }
        }

        public void addHeader(String name, String value)
        {
            trace("addHeader called with name=" + name + ",value=" + value);

            if (name.toLowerCase().equals("content-type"))
            {
                setContentType(value);
            }
            else
            {
                wrapped.addHeader(name, value);
            }
        }

        public void setContentType(String type)
        {
            trace("setContentType called with type=" + type);

            if (type != null)
            {
                savedBasicContentType = getBasicContentType(type);

                // For "text/html; charset=UTF-8" this gives type "text/html" and charset "UTF-8".
                // The charset runs to the end of the string. A type without a charset leaves an
                // earlier saved charset in place, and a null type changes nothing.
                int index = type.indexOf("charset=");
                if (index > 0)
                {
                    savedCharset = type.substring(index + 8).trim();
                }

                trace("setContentType: basicType=" + savedBasicContentType);
                trace("setContentType: savedCharset= " + savedCharset);

                // The real response sees only the bare type until dumpBuffer re-adds the charset.
                wrapped.setContentType(savedBasicContentType);
            }

        }

        public String getCharacterEncoding()
        {
            // Code in the chain sees the saved charset even though the wrapped response has not
            // yet been given it.
            return savedCharset != null ? savedCharset : wrapped.getCharacterEncoding();
        }

        public PrintWriter getWriter() throws IOException
        {
            trace("getWriter called.");

            // The first call creates the buffer, and later calls return the same writer, so all
            // text collects in one buffer.
            if (writer == null)
            {
                bufferedOutput = new StringWriter();
                writer = new PrintWriter(bufferedOutput);
            }

            return writer;
        }

        public void dumpBuffer() throws IOException
        {
            trace("dumpBuffer called.");

            // If getWriter was never called, nothing is written and the real content type keeps no
            // charset.
            if (bufferedOutput != null)
            {
                String basicContentType = savedBasicContentType;

                // This is a substring test, so any type containing "application/x-ica" takes the
                // byte branch.
                if (basicContentType.indexOf("application/x-ica") < 0)
                {
                    trace("dumpBuffer: not an ICA file");

                    if (savedCharset != null)
                    {
                        wrapped.setContentType(basicContentType + "; charset=" + savedCharset);
                    }

                    wrapped.getWriter().write(bufferedOutput.toString());
                }
                else
                {
                    // Falls back to the wrapped response's encoding when no charset was saved.
                    // Three names are mapped, for example "UTF-8" becomes "UTF8". Other names go
                    // unchanged to getBytes, which throws UnsupportedEncodingException if the name
                    // is unknown.
                    String java_encoding = getCharacterEncoding();

                    String charset = java_encoding.toLowerCase();

                    if (charset.equals("euc-jp"))
                    {
                        java_encoding = "EUC_JP";
                    }
                    else if (charset.equals("utf-8"))
                    {
                        java_encoding = "UTF8";
                    }
                    else if (charset.equals("iso-8859-1"))
                    {
                        java_encoding = "ISO8859_1";
                    }

                    trace("dumpBuffer: an ICA file: " + charset + "=>" + java_encoding);


                    // This branch writes raw bytes and never adds the charset to the content type.
                    wrapped.getOutputStream().write(bufferedOutput.toString().getBytes(java_encoding));
                }
            }
        }

        private String getBasicContentType(String contentType)
        {
            String basicType = contentType;

            // "text/html ; charset=x" gives "text/html". With no ';', or with ';' as the first
            // character, the whole string is only trimmed.
            int index = contentType.indexOf(";");
            if (index > 0)
            {
                basicType = contentType.substring(0, index).trim();
            }
            else
            {
                basicType = contentType.trim();
            }

            return basicType;
        }

        private void trace(String msg)
        {
            if (ContentTypeFilter.CONTENT_TYPE_FILTER_TRACING_ENABLED)
                Trace.trace(this, msg);
        }

    }
}
