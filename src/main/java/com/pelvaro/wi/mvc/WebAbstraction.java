/*
 * Abstract base that the controller and pages program against; each subclass maps the calls onto
 * one container's request, response, session and application. Only setNoCaching is implemented
 * here, and it works entirely through appendResponseHeader, so the three headers are sent however
 * the subclass appends headers.
 */
package com.pelvaro.wi.mvc;

import java.io.IOException;
import java.io.Reader;

/**
 * The web request, its response, session and application as the controller and the pages see
 * them, whatever the container underneath.
 */
public abstract class WebAbstraction {

    /**
     * Values are the HTTP status codes, for use with setResponseStatus.
     */
    public static final int SC_MOVED_TEMPORARILY = 302;
    public static final int SC_NOT_FOUND = 404;
    public static final int SC_INTERNAL_SERVER_ERROR = 500;

    /**
     * Makes the response never cacheable, by browsers and proxies alike.
     */
    public void setNoCaching() {
        appendResponseHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        appendResponseHeader("Pragma", "no-cache");
        appendResponseHeader("Expires", "0");
    }

    public abstract Object getRequestContextAttribute(String name);

    public abstract void setRequestContextAttribute(String name, Object value);

    public abstract Object getApplicationAttribute(String name);

    public abstract Object getSessionAttribute(String name);

    public abstract void setSessionAttribute(String name, Object value);

    public abstract void clientRedirectToContextUrl(String contextUrl);

    public abstract void serverForwardToContextUrl(String contextUrl);

    public abstract String getRequestPathRelativeToContext();

    public abstract String getApplicationPath();

    public abstract void setResponseStatus(int status);

    public abstract void appendResponseHeader(String name, String value);

    public abstract void setRequestCharacterEncoding(String encoding);

    public abstract String getFormParameter(String name);

    public abstract String getRequestBody();

    public abstract String getBaseURL();

    public abstract String getRequestPath();

    public abstract String getRequestHeader(String name);

    public abstract String getRequestURL();

    public abstract void setResponseContentType(String contentType);

    public abstract void writeToResponse(String text) throws IOException;

    public abstract String getUserHostAddress();

    public abstract Reader contextPathResourceReader(String contextPath);
}
