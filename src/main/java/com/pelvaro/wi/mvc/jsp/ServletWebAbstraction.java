/*
 * Adapts the servlet request, response and context to the WebAbstraction API, so MVC code can read
 * request data, cookies, session and application attributes, and can write output, forwards and
 * redirects. Instances come only from getInstance, which keeps one per request as a request
 * attribute. Output goes either to a Writer supplied at creation, for JSP rendering, or to the
 * response's own writer and stream, for servlet rendering. Session methods need a session that
 * already exists and never create one. Resource methods add a leading slash to the path before
 * asking the context.
 */
package com.pelvaro.wi.mvc.jsp;

import com.pelvaro.wi.mvc.MVCException;
import com.pelvaro.wi.mvc.WebAbstraction;
import com.pelvaro.wi.mvc.WebCookie;
import com.pelvaro.wing.util.WebUtilities;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletWebAbstraction extends WebAbstraction {
    
    /**
     * One year of 365 days: 365 * 24 * 3600 = 31,536,000 seconds, which addCookie uses as the max
     * age of persistent cookies.
     */
    private static final int YEAR_IN_SECONDS = 365 * 24 * 3600;
    
    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private final ServletContext context;
    /**
     * Null for servlet rendering, where text goes to the response's own writer. When set, for JSP
     * rendering, writeToResponse sends text here and refuses bytes.
     */
    private final Writer outputWriter;

    /**
     * Servlet form of the factory: it passes no writer, so it cannot be mixed with a JSP call that
     * supplies a writer for the same request.
     */
    public static ServletWebAbstraction getInstance(
            HttpServletRequest request, 
            HttpServletResponse response, 
            ServletContext context) 
    {
        return getInstance(request, response, context, null);
    }
    
    /**
     * Returns the instance cached on the request under "RequestWebAbstraction", creating and
     * caching one on the first call. A later call gets that first instance with its original
     * response, context and writer, and its own writer argument serves only for the check below.
     */
    public static ServletWebAbstraction getInstance(
            HttpServletRequest request, 
            HttpServletResponse response, 
            ServletContext context,
            Writer outputWriter) 
    {
        ServletWebAbstraction webAbstraction = (ServletWebAbstraction) request.getAttribute("RequestWebAbstraction"); 
        if(webAbstraction != null) {
            // Sanity check - don't allow both JSP and servlet (ie PrintWriter) 
            // rendering to be used for the same request as it will get confusing
            // fast!
            if((outputWriter != null) != (webAbstraction.outputWriter != null)) {
                throw new IllegalStateException("Cannot mix ServletWebAbstractions for JSP pages and servlets (ie with and without outputWriters)");
            }
        } else {
            webAbstraction = new ServletWebAbstraction(request, response, context, outputWriter);
            // Storing the instance as a request attribute lets later getInstance calls for the
            // same request find it.
            webAbstraction.setRequestContextAttribute("RequestWebAbstraction", webAbstraction);
        }
        return webAbstraction;
    }

    /**
     * Private, so instances come only from getInstance and its per-request cache.
     */
    private ServletWebAbstraction(
            HttpServletRequest request, 
            HttpServletResponse response, 
            ServletContext context,
            Writer outputWriter) 
    {
        this.request = request;
        this.response = response;
        this.context = context;
        this.outputWriter = outputWriter;
    }
    
    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    /**
     * Passes false, so this returns null rather than creating a session when none exists.
     */
    public HttpSession getSession() {
        return getRequest().getSession(false);
    }

    public ServletContext getContext() {
        return context;
    }

    /**
     * The servlet API ignores the encoding once parameters or the body have been read, so this
     * must come first. An unknown encoding name is turned into IllegalArgumentException.
     */
    public void setRequestCharacterEncoding(String encoding) {
        try {
            getRequest().setCharacterEncoding(encoding);
        } catch (UnsupportedEncodingException uee) {
            throw new IllegalArgumentException("Not a valid encoding");
        }
    }

    public String getRequestBody() {
        throw new UnsupportedOperationException("We don't support this method on JSP.");
    }

    public String getRequestURL() {
        return getRequest().getRequestURL().toString();
    }

    public String getRequestPath() {
        return getRequest().getRequestURI();
    }

    public String getBaseURL() {
        String applicationPath = getApplicationPath();
        String requestURL = getRequestURL();
        
        // The path starts after the host, so a host that begins with the context name and the
        // empty path of a root context are both found in the right place.
        int baseURLIndex = requestURL.indexOf('/', requestURL.indexOf("//") + 2);
        
        if ( baseURLIndex > 0 && requestURL.startsWith(applicationPath, baseURLIndex) ) {
            return requestURL.substring(0, baseURLIndex + applicationPath.length());
        }
        
        // Reached when the URL has no slash after the host, or its path does not begin with the
        // context path.
        throw new RuntimeException("Could not obtain base URL of site as '" + applicationPath + "' was not found in '" + requestURL + "'");
    }
    
    public boolean isGetRequest() {
        return "GET".equals(getRequest().getMethod());
    }

    public boolean isPostRequest() {
        return "POST".equals(getRequest().getMethod());
    }

    public Object getRequestContextAttribute(String name) {
        return getRequest().getAttribute(name);
    }

    public void setRequestContextAttribute(String name, Object value) {
        getRequest().setAttribute(name, value);
    }

    public String getRequestHeader(String name) {
        return getRequest().getHeader(name);
    }

    /**
     * Returns the header names, not their values; getRequestHeader gives a value.
     */
    public String[] getRequestHeaders() {
        return toStringArray(getRequest().getHeaderNames());
    }

    /**
     * Reads only the raw query string, so unlike getFormParameter it does not see parameters sent
     * in a POST body. The raw value is URL-unescaped through WebUtilities.
     */
    public String getQueryStringParameter(String name) {
        String param = getRequest().getQueryString();
        param = WebUtilities.getRawParameter(param, name);
        return WebUtilities.unescapeURL(param);
    }

    /**
     * getParameter merges query-string and form-body values, so this and getRequestParameter give
     * the same result, which is the first value of a repeated name.
     */
    public String getFormParameter(String name) {
        return getRequest().getParameter(name);
    }

    public String getRequestParameter(String name) {
        return getRequest().getParameter(name);
    }

    public String getRequestQueryString() {
        return getRequest().getQueryString();
    }

    /**
     * Keeps the container's Accept-Language order, most preferred first. The servlet API yields
     * the server's default locale when the header is absent.
     */
    public Locale[] getLocalesFromRequest() {
        Enumeration<?> locales = getRequest().getLocales();
        List<Locale> list = new ArrayList<Locale>();
        while(locales.hasMoreElements()) {
            list.add((Locale) locales.nextElement());
        }
        return list.toArray(new Locale[list.size()]);
    }

    public String getUserHostAddress() {
        return getRequest().getRemoteAddr();
    }

    /**
     * Every cookie read goes through safeGetCookies, so a request without cookies yields an empty
     * array or null instead of failing.
     */
    public String[] getCookieNames() {
        Cookie[] cookies = safeGetCookies();
        String[] names = new String[cookies.length];
        for(int i = 0; i < cookies.length; i++) {
            names[i] = cookies[i].getName();
        }
        return names;
    }

    public WebCookie[] getCookies() {
        Cookie[] cookies = safeGetCookies();
        
        WebCookie[] cookieData = new WebCookie[cookies.length];
        for(int i = 0; i < cookies.length; i++) {
            cookieData[i] = createWebCookie(cookies[i]);
        }
        return cookieData;
    }

    /**
     * The match is exact and case-sensitive. When the browser sent duplicate names, the first
     * cookie wins, and null is returned when none match.
     */
    public WebCookie getCookie(String name) {
        WebCookie webCookie = null;
        Cookie[] cookies = safeGetCookies();
        for(int i = 0; i < cookies.length; i++) {
            Cookie cookie = cookies[i];
            if(cookie.getName().equals(name)) {
                webCookie = createWebCookie(cookie);
                break;
            }
        }
        return webCookie;
    }

    /**
     * Same as getCookie but ignores case, e.g. "SessionId" matches a cookie named "sessionid".
     */
    public WebCookie getCookieIgnoreCase(String name) {
        WebCookie webCookie = null;
        Cookie[] cookies = safeGetCookies();
        for(int i = 0; i < cookies.length; i++) {
            Cookie cookie = cookies[i];
            if(cookie.getName().equalsIgnoreCase(name)) {
                webCookie = createWebCookie(cookie);
                break;
            }
        }
        return webCookie;
    }

    public void setResponseStatus(int status) {
        getResponse().setStatus(status);
    }

    public void setResponseStatus(int status, String reason) {
        getResponse().setStatus(status);
    }

    public void appendResponseHeader(String name, String value) {
        getResponse().addHeader(name, value);
    }

    public void setResponseContentType(String contentType) {
        getResponse().setContentType(contentType);
    }

    /**
     * Text goes to the JSP writer when one was given at creation, otherwise to the response's
     * PrintWriter.
     */
    public void writeToResponse(String text) throws IOException {
        if(outputWriter != null) {
            outputWriter.write(text);
        } else {
            getResponse().getWriter().print(text);
        }
    }

    /**
     * Bytes go to the response output stream, which the servlet API does not allow alongside the
     * writer on one response, so they are refused while a JSP writer is in use.
     */
    public void writeToResponse(byte[] bytes) throws IOException {
        if(outputWriter != null) {
            throw new IllegalStateException("Cannot write bytes to ServletWebAbstraction response when an output writer has been specified");
        }
        getResponse().getOutputStream().write(bytes);
    }

    public void addCookie(WebCookie cookie, boolean persistent) {
        // Records on the request that a cookie without HttpOnly was added. This method only sets
        // the flag and never clears it.
        if (cookie != null && !cookie.getHttpOnly())
        {
            setRequestContextAttribute("SkipHttpOnly", "true");
        }

        // A null cookie is ignored.
        if ( cookie != null ) {
    		Cookie c = extractWebCookie(cookie);
    		// Persistent cookies last 31,536,000 seconds, while -1 keeps the cookie only until the
    		// browser closes.
    		c.setMaxAge(persistent ? YEAR_IN_SECONDS : -1);
            getResponse().addCookie(c);
    	}
    }
    
    /**
     * Session methods go through getSessionInternal, so each one throws IllegalStateException when
     * the request has no session rather than creating one.
     */
    public String[] getSessionAttributeNames() {
        return toStringArray(getSessionInternal().getAttributeNames());
    }

    public Object getSessionAttribute(String name) {
        return getSessionInternal().getAttribute(name);
    }

    public void setSessionAttribute(String name, Object value) {
        getSessionInternal().setAttribute(name, value);
    }

    public void abandonSession() {
        getSessionInternal().invalidate();
    }

    /**
     * Integer division truncates, e.g. 90 seconds reads as 1 minute.
     */
    public int getSessionTimeoutMinutes() {
        return getSessionInternal().getMaxInactiveInterval() / 60;
    }

    public void setSessionTimeoutMinutes(int minutes) {
        getSessionInternal().setMaxInactiveInterval(minutes * 60);
    }

    /**
     * Unlike the other session methods, this answers false when no session exists instead of
     * throwing.
     */
    public boolean isNewSession() {
        HttpSession session = getRequest().getSession(false);
        if ( session != null ) {
            return session.isNew();
        }
        
        return false;
    }

    public String[] getApplicationAttributeNames() {
        return toStringArray(getContext().getAttributeNames());
    }

    public Object getApplicationAttribute(String name) {
        return getContext().getAttribute(name);
    }

    public void setApplicationAttribute(String name, Object value) {
        getContext().setAttribute(name, value);
    }

    public String getApplicationPath() {
        return getRequest().getContextPath();
    }

    /**
     * A malformed path counts as not existing, because pathURL swallows MalformedURLException and
     * returns null.
     */
    public boolean contextPathExists(String contextPath) {
        contextPath = canonicaliseContextPath(contextPath);
        URL url = pathURL(contextPath);
        return url != null;
    }

    /**
     * Returns null when the resource does not exist. The reader uses the platform default charset,
     * since InputStreamReader is given none.
     */
    public Reader contextPathResourceReader(String contextPath) {
        InputStream inputStream = contextPathResourceInputStream(contextPath);
        Reader reader = null;
        if(inputStream != null) {
            reader = new InputStreamReader(new BufferedInputStream(inputStream));
        }
        return reader;
    }

    public InputStream contextPathResourceInputStream(String contextPath) {
        contextPath = canonicaliseContextPath(contextPath);
        return pathInputStream(contextPath);
    }

    /**
     * @throws IllegalArgumentException  if path is null
     */
    public String[] listResourcePath(String path) {
        path = canonicaliseContextPath(path);

    	// The container returns null when nothing is under the path, which becomes an empty array
    	// here. Entries are context-relative paths, and directories end in '/'.
    	Set<?> uris = getContext().getResourcePaths(path);
    	
        if ( uris == null) {
            return new String[0];
        }
    	
    	String[] uriArray = new String[uris.size()];
    	int index = 0;
    	for (Iterator<?> iter = uris.iterator(); iter.hasNext(); ) {
    	    uriArray[index++] = (String)iter.next();
    	}
    	return uriArray;
    }

    public String getConfigurationAttribute(String name) {
        return getContext().getInitParameter(name);
    }

    /**
     * Returns the servlet path: the part of the URI after the context path and before any path
     * info.
     */
    public String getRequestPathRelativeToContext() {
        return getRequest().getServletPath();
    }

    /**
     * Uses the context's dispatcher, so contextUrl is relative to this application. Checked
     * servlet and I/O failures are wrapped in MVCException.
     */
    public void serverForwardToContextUrl(String contextUrl) {
        try {
            getContext().getRequestDispatcher(contextUrl).forward(getRequest(), getResponse());
        } catch (ServletException e) {
            throw new MVCException("Failed to forward to url: " + contextUrl, e);
        } catch (IOException e) {
            throw new MVCException("Failed to forward to url: " + contextUrl, e);
        }
    }

    /**
     * Appends contextUrl exactly as given, so it needs its own leading slash: "/app" plus "/login"
     * gives "/app/login".
     */
    public void clientRedirectToContextUrl(String contextUrl) {
        clientRedirectToUrl(getApplicationPath() + contextUrl);
    }

    /**
     * Sets only the status and the Location header; it does not commit or end the response.
     */
    public void clientRedirectToUrl(String url) {
        getResponse().setStatus(SC_MOVED_TEMPORARILY);
        getResponse().setHeader("Location", url);
    }

    /**
     * Shared by the resource methods. It rejects null and adds a leading slash, e.g.
     * "WEB-INF/x.xml" becomes "/WEB-INF/x.xml", because servlet context paths must start with '/'.
     */
    private String canonicaliseContextPath(String contextPath) {
        if ( contextPath == null ) {
            throw new IllegalArgumentException("contextPath must not be null");
        }
        
        // In case contextPath was expressed as a relative path, then
        // we'll just make sure we leave it as an absolute path.
        if(!contextPath.startsWith("/")) {
            contextPath = "/" + contextPath;
        }
        
        return contextPath;
    }

    private URL pathURL(String path) {
        URL result = null;
        try {
            result = getContext().getResource(path);
        } catch (MalformedURLException e) {
        }
        return result;
    }

    private InputStream pathInputStream(String path) {
        return getContext().getResourceAsStream(path);
    }

    /**
     * Casts each element to String, so only enumerations of names are passed here.
     */
    private String[] toStringArray(Enumeration<?> enumeration) {
        List<String> list = new ArrayList<String>();
        while(enumeration.hasMoreElements()) {
            list.add((String) enumeration.nextElement());
        }
        return list.toArray(new String[list.size()]);
    }

    // If getCookies() returns null, this method will return an empty array.
    private Cookie[] safeGetCookies() {
        Cookie[] cookies = getRequest().getCookies();
        if (cookies == null) {
            cookies = new Cookie[0];
        }
        return cookies;
    }
    
    /**
     * Copies the fields a request cookie carries; max age is not copied.
     */
    private WebCookie createWebCookie(Cookie cookie) {
        WebCookie webCookie = new WebCookie();
        webCookie.setDomain(cookie.getDomain());
        webCookie.setName(cookie.getName());
        webCookie.setValue(cookie.getValue());
        webCookie.setPath(cookie.getPath());
        webCookie.setSecure(cookie.getSecure());
        
        // HttpOnly is not read from the request cookie, so default
        // is to have it 'enabled'.
        webCookie.setHttpOnly(true);
        
        return webCookie;
    }
    
    /**
     * Domain is set only when present, so a null domain leaves the cookie host-only. Max age is
     * left to addCookie.
     */
    private Cookie extractWebCookie(WebCookie webCookie) {
        Cookie cookie = new Cookie(webCookie.getName(), webCookie.getValue());
        
        String domain = webCookie.getDomain();
        if (domain != null) {
            cookie.setDomain(domain);
        }
        cookie.setPath(webCookie.getPath());
        cookie.setSecure(webCookie.getSecure());
        
        return cookie;
    }
    
    /**
     * Never creates a session; one must already have been started.
     */
    private HttpSession getSessionInternal() {
        HttpSession session = getRequest().getSession(false);
        if(session == null) {
            throw new java.lang.IllegalStateException("There is no session or the session is invalid.");
        }
        return session;
    }
}
