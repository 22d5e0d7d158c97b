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

/**
 * Servlet-based implementation of a web abstraction.
 */
public class ServletWebAbstraction extends WebAbstraction {

	/**
	 * This is 365 days with leap years ignored, which gives 31,536,000 seconds.
	 */
	private static final int YEAR_IN_SECONDS = 365 * 24 * 60 * 60;

	/**
	 * Servlet request.
	 */
	private final HttpServletRequest request;
	
	/**
	 * Servlet response.
	 */
	private final HttpServletResponse response;
	
	/**
	 * Writer to receive output written through the response abstraction.  If present, this is always used rather than the 
	 * response's writer.  If not specified, output is written directly to the response object's 
	 * <code>PrintWriter</code>.
	 */
	private final Writer outputWriter;

	/**
	 * Obtain the single instance of the servlet web abstraction.
	 * 
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * 
	 * @return An instance of the servlet web abstraction.
	 */
	public static ServletWebAbstraction getInstance(HttpServletRequest request, HttpServletResponse response) {
		return getInstance(request, response, null);
	}
	
	/**
	 * Obtain the single instance of the servlet web abstraction.
	 * 
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @param outputWriter
	 *            Writer to receive output written using the abstraction.  If specified, this must be
	 *            present every time a call is made, ie it is not optional after the first call 
	 *            if this is specified.
	 *            (Must also be passed in for subsequent calls to this method
	 *            or an exception is thrown.)
	 * 
	 * @return An instance of the servlet web abstraction.
	 */
	@SuppressWarnings("unchecked")
	public static ServletWebAbstraction getInstance(HttpServletRequest request, HttpServletResponse response, Writer outputWriter) {
		ServletWebAbstraction web = (ServletWebAbstraction) request.getAttribute("RequestWebAbstraction");
		// An earlier call in this request wins. The request, response and writer given now are not
		// stored; only whether a writer is present is compared. Forwards and includes share
		// request attributes, so they also share this instance.
		if (web != null) {
			// Check use of outputWriter is consistent: if an instance has already been created, we fail if either:
			// a) we've been given an outputWriter but the instance doesn't have one 
			// b) we haven't been given an outputWriter but the instance has one 
			if ((outputWriter != null) != (web.outputWriter != null)) {
				throw new IllegalStateException("Cannot mix ServletWebAbstractions for JSP pages and servlets (ie with and without outputWriters)");
			}
		} else {
			web = new ServletWebAbstraction(request, response, outputWriter);
			// The instance is stored before returning, so any later call for this request finds
			// it, including calls from a forwarded or included page.
			web.setRequestContextAttribute("RequestWebAbstraction", web);
		}

		return web;
	}
	
	/**
	 * Constructs the servlet-based web abstraction.
	 * 
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @param outputWriter
	 *            Writer to receive output written using the abstraction.  If specified, this is used for all
	 *            string output, rather than the response's writer.  If not specified, output is written
	 *            directly to the response using its PrintWriter.
	 */
	private ServletWebAbstraction(HttpServletRequest request, HttpServletResponse response, Writer outputWriter) {
		this.request = request;
		this.response = response;
		// The writer choice is fixed for the life of the instance, which lasts the whole request.
		this.outputWriter = outputWriter;
	}
	
	/**
	 * Obtain the servlet request.
	 * 
	 * @return Servlet request.
	 */
	public HttpServletRequest getRequest() {
		return this.request;
	}

	/**
	 * Obtain the servlet response.
	 * 
	 * @return Servlet response.
	 */
	public HttpServletResponse getResponse() {
		return this.response;
	}

	/**
	 * Obtain the servlet session.
	 * 
	 * @return Servlet session.
	 */
	public HttpSession getSession() {
		return getRequest().getSession();
	}

	/**
	 * Obtain the servlet context.
	 * 
	 * @return Servlet context.
	 */
	public ServletContext getContext() {
		// The context is reached through the session, and getSession creates a session when none
		// exists. Every application-attribute, resource and init-parameter lookup can therefore
		// start a session as a side effect.
		return getSession().getServletContext();
	}
	
	/**
	 * Set the character encoding to use when reading the request.
	 * 
	 * @param requestCharacterEncoding
	 *            Character encoding to use when reading the request.
	 */
	public void setRequestCharacterEncoding(String requestCharacterEncoding) {
		try {
			getRequest().setCharacterEncoding(requestCharacterEncoding);
		} catch (UnsupportedEncodingException ex) {
			// Encoding names are checked only when set. An unknown name becomes an unchecked
			// IllegalArgumentException, and the cause is dropped. Setting the encoding after
			// parameters have been read has no effect.
			throw new IllegalArgumentException("Not a valid encoding");
		}
	}

	/**
	 * Obtaining the entire request body is not supported by this abstraction.
	 * 
	 * @throws UnsupportedOperationException
	 *             Always.
	 */
	public String getRequestBody() {
		throw new UnsupportedOperationException("We don't support this method on JSP.");
	}

	/**
	 * Obtain the request's URL.
	 * 
	 * @return The request's URL.
	 */
	public String getRequestURL() {
		return getRequest().getRequestURL().toString();
	}

	/**
	 * Obtain the request's path.
	 * 
	 * @return The request's path.
	 */
	public String getRequestPath() {
		return getRequest().getRequestURI();
	}

	/**
	 * Obtain the web site's base URL.
	 * 
	 * @return The web site's base URL.
	 */
	public String getBaseURL() {
		String contextPath = getApplicationPath();
		String requestURL = getRequestURL();
		int contextIndex = requestURL.indexOf(contextPath, requestURL.indexOf('/', requestURL.indexOf("://") + 3));
		if (contextIndex > 0) {
			return requestURL.substring(0, contextIndex + contextPath.length());
		} else {
			throw new RuntimeException("Could not obtain base URL of site as '" + contextPath + "' was not found in '"
				+ requestURL + "'");
		}
	}

	/**
	 * Determine if the request was a GET request.
	 * 
	 * @return <code>true</code> if the request method is <code>GET</code>.
	 */
	public boolean isGetRequest() {
		return "GET".equals(getRequest().getMethod());
	}
	
	/**
	 * Determine if the request was a POST request.
	 * 
	 * @return <code>true</code> if the request method is <code>POST</code>.
	 */
	public boolean isPostRequest() {
		return "POST".equals(getRequest().getMethod());
	}

	/**
	 * Obtain a specific request-scoped attribute.
	 * 
	 * @param name
	 *            Name of the attribute to get.
	 * 
	 * @return Value of the attribute.
	 */
	public Object getRequestContextAttribute(String name) {
		return getRequest().getAttribute(name);
	}
	
	/**
	 * Set a specific request-scoped attribute.
	 * 
	 * @param name
	 *            Name of the attribute to set.
	 * @param value
	 *            Value of the attribute.
	 */
	public void setRequestContextAttribute(String name, Object value) {
		getRequest().setAttribute(name, value);
	}

	/**
	 * Obtain a specific request header.
	 * 
	 * @param name
	 *            Name of the header to get.
	 * 
	 * @return Value of the header.
	 */
	public String getRequestHeader(String name) {
		return getRequest().getHeader(name);
	}

	/**
	 * Obtain a list of request headers.
	 * 
	 * @return Names of the request headers.
	 */
	public String[] getRequestHeaders() {
		return toStringArray(getRequest().getHeaderNames());
	}

	/**
	 * Obtain a specific query-string parameter.
	 * 
	 * @param name
	 *            Name of the parameter to get.
	 * 
	 * @return Value of the parameter.
	 */
	public String getQueryStringParameter(String name) {
		// This reads only from the raw query string, so a POST body field of the same name is
		// never returned here, unlike getRequestParameter.
		return WebUtilities.unescapeURL(WebUtilities.getRawParameter(getRequest().getQueryString(), name));
	}
	
	/**
	 * Obtain a specific form parameter.
	 * 
	 * @param name
	 *            Name of the parameter to get.
	 * 
	 * @return Value of the parameter.
	 */
	public String getFormParameter(String name) {
		// getParameter merges query-string and body parameters, so this also returns a value that
		// appears only in the query string. For a name present in both, the query-string value
		// comes first.
		return getRequest().getParameter(name);
	}

	/**
	 * Obtain a specific request-parameter.
	 * 
	 * @param name
	 *            Name of the parameter to get.
	 * 
	 * @return Value of the parameter.
	 */
	public String getRequestParameter(String name) {
		return getRequest().getParameter(name);
	}

	/**
	 * Obtain the request's query string.
	 * 
	 * @return The request's query string.
	 */
	public String getRequestQueryString() {
		return getRequest().getQueryString();
	}
	
	/**
	 * Obtain the preferred locales from the request.
	 * 
	 * @return The preferred locales from the request.
	 */
	@SuppressWarnings("unchecked")
	public Locale[] getLocalesFromRequest() {
		// The container reports its default locale when the request has no Accept-Language header,
		// so the array is not empty in that case.
		Enumeration e = getRequest().getLocales();
		List l = new ArrayList();
		while (e.hasMoreElements()) {
			l.add(e.nextElement());
		}
		return (Locale[]) l.toArray(new Locale[l.size()]);
	}

	/**
	 * Obtain the host address of the user making the request.
	 * 
	 * @return Host address of the user making the request.
	 */
	public String getUserHostAddress() {
		return getRequest().getRemoteAddr();
	}

	/**
	 * Obtain the names of all the cookies in the request.
	 * 
	 * @return The names of all the cookies in the request.
	 */
	public String[] getCookieNames() {
		Cookie[] cookies = safeGetCookies();
		String[] cookieNames = new String[cookies.length];
		for (int i = 0; i < cookies.length; i++) {
			cookieNames[i] = cookies[i].getName();
		}
		return cookieNames;
	}

	/**
	 * Obtain all the cookies in the request.
	 * 
	 * @return All the cookies in the request.
	 */
	public WebCookie[] getCookies() {
		Cookie[] cookies = safeGetCookies();
		WebCookie[] webCookies = new WebCookie[cookies.length];
		for (int i = 0; i < cookies.length; i++) {
			webCookies[i] = createWebCookie(cookies[i]);
		}
		return webCookies;
	}

	/**
	 * Obtain a request cookie with a specific name.
	 * 
	 * @param name
	 *            Name of the cookie.
	 * 
	 * @return Instance of a cookie with the specific name or <code>null</code> if no such cookie is present.
	 */
	public WebCookie getCookie(String name) {
		WebCookie webCookie = null;
		Cookie[] cookies = safeGetCookies();
		for (int i = 0; i < cookies.length; i++) {
			// With duplicate names, the first cookie in request order wins. A null name matches
			// nothing, so the result is null.
			if (cookies[i].getName().equals(name)) {
				webCookie = createWebCookie(cookies[i]);
				break;
			}
		}
		return webCookie;
	}

	/**
	 * Obtain a request cookie with a specific name ignoring case.
	 * 
	 * @param name
	 *            Name of the cookie.
	 * 
	 * @return Instance of a cookie with the specific name or <code>null</code> if no such cookie is present.
	 */
	public WebCookie getCookieIgnoreCase(String name) {
		WebCookie webCookie = null;
		Cookie[] cookies = safeGetCookies();
		for (int i = 0; i < cookies.length; i++) {
			if (cookies[i].getName().equalsIgnoreCase(name)) {
				webCookie = createWebCookie(cookies[i]);
				break;
			}
		}
		return webCookie;
	}

	/**
	 * Set the response status code.
	 * 
	 * @param statusCode
	 *            One of the <code>SC_[some_name]</code> constants from WebAbstraction.
	 */
	public void setResponseStatus(int statusCode) {
		getResponse().setStatus(statusCode);
	}

	/**
	 * Set the response status code; the message is ignored.
	 * 
	 * @param statusCode
	 *            One of the <code>SC_[some_name]</code> constants from WebAbstraction.
	 * @param message
	 *            Status message (not used).
	 */
	@SuppressWarnings("deprecation")
	public void setResponseStatus(int statusCode, String message) {
		getResponse().setStatus(statusCode);
		// NOTE: the deprecated setStatus(statusCode, message) is deliberately not used.
	}

	/**
	 * Set a response header.
	 * 
	 * @param name
	 *            Name of the response header to set.
	 * @param value
	 *            Value of the response header to set.
	 */
	public void setResponseHeader(String name, String value) {
		getResponse().setHeader(name, value);
	}

	/**
	 * Set the content-type response header.
	 * 
	 * @param contentType
	 *            Content type, e.g. text/html.
	 */
	public void setResponseContentType(String contentType) {
		getResponse().setContentType(contentType);
	}

	/**
	 * Write data to the response's content-body.
	 * 
	 * @param str
	 *            Data to write.
	 * 
	 * @throws IOException
	 *             Thrown on failure to write data.
	 */
	public void writeToResponse(String str) throws IOException {
		// A given writer takes all string output. Otherwise the response's own PrintWriter is
		// used, which rules out later getOutputStream calls on the same response.
		if (outputWriter != null) {
			outputWriter.write(str);
		} else {
			getResponse().getWriter().print(str);
		}
	}

	/**
	 * Write data to the response's content-body.
	 * 
	 * @param bytes
	 *            Data to write.
	 * 
	 * @throws IOException
	 *             Thrown on failure to write data.
	 */
	public void writeToResponse(byte[] bytes) throws IOException {
		// A servlet response hands out either its writer or its output stream, not both. With an
		// output writer set, text goes there, so bytes are refused here.
		if (outputWriter != null) {
			throw new IllegalStateException(
				"Cannot write bytes to ServletWebAbstraction response when an output writer has been specified");
		}
		getResponse().getOutputStream().write(bytes);
	}

	/**
	 * Add a cookie to the response.
	 * 
	 * @param cookie
	 *            Cookie to add.
	 * @param persistent
	 *            Whether the cookie is persistent.
	 */
	public void addCookie(WebCookie cookie, boolean persistent) {
		// Any cookie written without HttpOnly marks the whole request with SkipHttpOnly, and
		// nothing here clears that flag later in the request. A null cookie is ignored entirely.
		if (cookie != null && !cookie.getHttpOnly()) {
			this.setRequestContextAttribute("SkipHttpOnly", "true");	
		}
		if (cookie != null) {
			Cookie servletCookie = extractWebCookie(cookie);
			// Persistent cookies last a year; others expire with the browser session
			servletCookie.setMaxAge(persistent ? YEAR_IN_SECONDS : -1);
			getResponse().addCookie(servletCookie);
		}
	}

	/**
	 * Obtain the names of current attributes in the session.
	 * 
	 * @return Names of the attributes in the session.
	 */
	@SuppressWarnings("unchecked")
	public String[] getSessionAttributeNames() {
		return toStringArray(getSession().getAttributeNames());
	}

	/**
	 * Obtain a specific session attribute.
	 * 
	 * @param key
	 *            Name of the attribute to get.
	 * 
	 * @return The attribute's value.
	 * 
	 * @see HttpSession#getAttribute(java.lang.String)
	 */
	public Object getSessionAttribute(String key) {
		return getSession().getAttribute(key);
	}

	/**
	 * Set a specific session attribute.
	 * 
	 * @param key
	 *            Name of the attribute to set.
	 * @param value
	 *            Value of the attribute to set.
	 * 
	 * @see HttpSession#setAttribute(java.lang.String, java.lang.Object)
	 */
	public void setSessionAttribute(String key, Object value) {
		getSession().setAttribute(key, value);
	}

	/**
	 * Abandon the session.
	 */
	public void abandonSession() {
		getSession().invalidate();
	}

	/**
	 * Returns the session timeout setting.
	 * 
	 * @return The session timeout setting.
	 */
	public int getSessionTimeoutMinutes() {
		// Integer division truncates: 90 seconds reports 1 minute, and a negative interval of -1
		// (never expire) reports 0.
		return getSession().getMaxInactiveInterval() / 60;
	}

	/**
	 * Sets the session timeout setting.
	 * 
	 * @param minutes
	 *            The new minute value for the session timeout setting.
	 */
	public void setSessionTimeoutMinutes(int minutes) {
		// A negative value means the session never times out. Values above 35,791,394 minutes
		// overflow int when multiplied by 60.
		getSession().setMaxInactiveInterval(minutes * 60);
	}

	/**
	 * Determine whether the session is new, ie the client has not yet joined it.
	 * 
	 * @return <code>true</code> if the session is new, <code>false</code> otherwise or if there is no session.
	 */
	public boolean isNewSession() {
		if (getSession() != null) {
			return getSession().isNew();
		} else {
			return false;
		}
	}

	/**
	 * Obtain the names of current attributes in the web application.
	 * 
	 * @return Names of the attributes in the web application.
	 */
	@SuppressWarnings("unchecked")
	public String[] getApplicationAttributeNames() {
		return toStringArray(getContext().getAttributeNames());
	}

	/**
	 * Obtain a specific web application attribute.
	 * 
	 * @param key
	 *            Name of the attribute to get.
	 * 
	 * @return The attribute's value.
	 * 
	 * @see ServletContext#getAttribute(java.lang.String)
	 */
	public Object getApplicationAttribute(String key) {
		return getContext().getAttribute(key);
	}

	/**
	 * Set a specific web application attribute.
	 * 
	 * @param key
	 *            Name of the attribute to set.
	 * @param value
	 *            Value of the attribute to set.
	 * 
	 * @see ServletContext#setAttribute(java.lang.String, java.lang.Object)
	 */
	public void setApplicationAttribute(String key, Object value) {
		getContext().setAttribute(key, value);
	}

	/**
	 * Obtain the context's virtual path.
	 * 
	 * @return The context's virtual path.
	 */
	public String getApplicationPath() {
		return getRequest().getContextPath();
	}

	/**
	 * Determine if the specified path exists.
	 * 
	 * @param contextPath
	 *            The context path - should start with a '/' but you can actually leave off this leading '/' if you
	 *            want.
	 * 
	 * @return <code>true</code> if the path exists, <code>false</code> otherwise.
	 */
	public boolean contextPathExists(String contextPath) {
		// getResource yields null for a missing resource, and pathURL swallows a malformed path,
		// so both cases report false.
		return pathURL(canonicaliseContextPath(contextPath)) != null;
	}

	/**
	 * Obtain a reader onto the specified context path.
	 * 
	 * @param contextPath
	 *            The context path - should start with a '/' but you can actually leave off this leading '/' if you
	 *            want.
	 * 
	 * @return A Reader onto the specified context path, or null if the resource wasn't found.
	 */
	public Reader contextPathResourceReader(String contextPath) {
		InputStream inputStream = contextPathResourceInputStream(contextPath);
		// InputStreamReader without a charset uses the platform default encoding. The caller owns
		// the reader and must close it.
		return inputStream != null ? new InputStreamReader(new BufferedInputStream(inputStream)) : null;
	}

	/**
	 * Obtain an InputStream onto the specified context path.
	 * 
	 * @param contextPath
	 *            The context path - should start with a '/' but you can actually leave off this leading '/' if you
	 *            want.
	 * 
	 * @return An InputStream onto the specified context path, or null if the resource wasn't found.
	 */
	public InputStream contextPathResourceInputStream(String contextPath) {
		return pathInputStream(canonicaliseContextPath(contextPath));
	}
	
	/**
	 * List the files within the specified part of the local resources.
	 * 
	 * @param contextPath
	 *            Context relative path.
	 * 
	 * @return List of files from the specified part of the local resources.
	 */
	public String[] listResourcePath(String contextPath) {
		// getResourcePaths returns null for a path that does not exist. Entries are full context
		// paths, and subdirectories end with '/', e.g. /WEB-INF/lib/.
		Set resourcePaths = getContext().getResourcePaths(canonicaliseContextPath(contextPath));
		if (resourcePaths == null) {
			return new String[0];
		}
		String[] fileNames = new String[resourcePaths.size()];
		int i = 0;
		for (Iterator j = resourcePaths.iterator(); j.hasNext();) {
			fileNames[i++] = (String) j.next();
		}
		return fileNames;
	}
	
	/**
	 * Get the value for an application configuration attribute.
	 * 
	 * @param attributeName
	 *            Attribute name.
	 * 
	 * @return Attribute value.
	 */
	public String getConfigurationAttribute(String attributeName) {
		return getContext().getInitParameter(attributeName);
	}

	/**
	 * Obtain the request's path, relative to the context root.
	 * 
	 * @return The request's path, relative to the context root.
	 */
	public String getRequestPathRelativeToContext() {
		return getRequest().getServletPath();
	}

	/**
	 * Forward the current request to a URL relative to the server's context root.
	 * 
	 * @param contextRelativeURL
	 *            Context relative URL to forward to.
	 */
	public void serverForwardToContextUrl(String contextRelativeURL) {
		try {
			// getRequestDispatcher needs a path starting with '/'. Checked servlet and I/O
			// failures are rethrown as MVCException with the target URL.
			getContext().getRequestDispatcher(contextRelativeURL).forward(getRequest(), getResponse());
		} catch (ServletException ex) {
			throw new MVCException("Failed to forward to url: " + contextRelativeURL, ex);
		} catch (IOException ex) {
			throw new MVCException("Failed to forward to url: " + contextRelativeURL, ex);
		}
	}

	/**
	 * Issue a client-redirect to a URL relative to the context root.
	 * 
	 * @param contextRelativeURL
	 *            Context relative URL to forward to.
	 */
	public void clientRedirectToContextUrl(String contextRelativeURL) {
		// Example: context path /app and /login.jsp give /app/login.jsp. The argument needs its
		// own leading '/' because nothing is inserted between the two parts.
		clientRedirectToUrl(getApplicationPath() + contextRelativeURL);
	}
	
	/**
	 * Issue a client-redirect to a URL.
	 * 
	 * @param urlToRedirectTo
	 *            URL to redirect to.
	 */
	public void clientRedirectToUrl(String urlToRedirectTo) {
		// Status and Location are set directly rather than through sendRedirect, so the response
		// is not committed and the URL is passed unchanged. Callers must still stop producing
		// output themselves.
		getResponse().setStatus(SC_MOVED_TEMPORARILY);
		getResponse().setHeader("Location", urlToRedirectTo);
	}

	/**
	 * Canonicalise a context path (ie make all context paths get stored in the same way, always starting with a '/').
	 * 
	 * @param contextPath
	 *            path to canonicalise
	 * 
	 * @return Canonicalised context path.
	 */
	private String canonicaliseContextPath(String contextPath) {
		if (contextPath == null) {
			throw new IllegalArgumentException("contextPath must not be null");
		}
		// Example: page.jsp becomes /page.jsp, and an empty string becomes /.
		if (!contextPath.startsWith("/")) {
			contextPath = "/" + contextPath;
		}
		return contextPath;
	}

	/**
	 * Obtain the URL for a local resource.
	 * 
	 * @param contextRelativePath
	 *            Context relative path to a local resource.
	 * 
	 * @return The URL for the resource (or null if not available).
	 */
	private URL pathURL(String contextRelativePath) {
		URL myURL = null;
		try {
			myURL = getContext().getResource(contextRelativePath);
		} catch (MalformedURLException e) {
			// Ignore exception.
		}
		return myURL;
	}

	/**
	 * Obtain an input stream for a local resource.
	 * 
	 * @param urlRelativePath
	 *            URL rooted at the context path.
	 * 
	 * @return The input stream for the resource (or null if not available).
	 */
	private InputStream pathInputStream(String urlRelativePath) {
		return getContext().getResourceAsStream(urlRelativePath);
	}
	
	/**
	 * Convert the keys from an enumeration to a String []
	 */
	@SuppressWarnings("unchecked")
	private String[] toStringArray(Enumeration enumeration) {
		List names = new ArrayList();
		while (enumeration.hasMoreElements()) {
			// The cast assumes a String enumeration, as header and attribute names are; any other
			// element type throws ClassCastException.
			names.add((String) enumeration.nextElement());
		}
		return (String[]) names.toArray(new String[names.size()]);
	}
	
	/**
	 * Get a list of all the cookies, using an empty array if no cookies are present.
	 * 
	 * @return List of cookies.
	 */
	private Cookie[] safeGetCookies() {
		// getCookies returns null rather than an empty array when the request has no cookies.
		// Callers loop over the result without a null check.
		Cookie[] cookies = getRequest().getCookies();
		if (cookies == null) {
			cookies = new Cookie[0];
		}
		return cookies;
	}
	
	/**
	 * Create a web cookie from the servlet spec version.
	 * 
	 * @param cookie
	 *            Servlet-spec cookie.
	 * 
	 * @return Abstracted cookie.
	 */
	private WebCookie createWebCookie(Cookie cookie) {
		WebCookie webCookie = new WebCookie();
		webCookie.setDomain(cookie.getDomain());
		webCookie.setName(cookie.getName());
		webCookie.setValue(cookie.getValue());
		webCookie.setPath(cookie.getPath());
		webCookie.setSecure(cookie.getSecure());
		// Browsers send back only name and value, so the servlet cookie carries no HttpOnly flag.
		// Every cookie read from the request is marked HttpOnly regardless.
		webCookie.setHttpOnly(true);
		return webCookie;
	}
	
	/**
	 * Converts the abstracted representation into the servlet-spec version.
	 * 
	 * @param webCookie
	 *            Abstracted cookie.
	 * 
	 * @return Servlet-spec representation.
	 */
	private Cookie extractWebCookie(WebCookie webCookie) {
		Cookie servletCookie = new Cookie(webCookie.getName(), webCookie.getValue());
		String domain = webCookie.getDomain();
		// Domain is copied only when set. Without it, the browser ties the cookie to the host that
		// sent it.
		if (domain != null) {
			servletCookie.setDomain(domain);
		}
		servletCookie.setPath(webCookie.getPath());
		servletCookie.setSecure(webCookie.getSecure());
		return servletCookie;
	}
}
