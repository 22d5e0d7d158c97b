/*
 * Runs each filter on a request and a response built as dynamic proxies that record into the
 * test's fields. The response sends writer output to text and stream output to bytes, and logs
 * every other call with its arguments in calls. The page passed as the FilterChain runs inside the
 * filter, so assertions made in it see the state before the filter finishes.
 */
package com.pelvaro.wi.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * The header rules of the two filters that web.xml puts before every page.
 */
public class FiltersTest {

	/**
	 * Calls other than the writer, stream and encoding getters, logged as name[args] in call
	 * order.
	 */
	final List<String> calls = new ArrayList<>();
	final StringWriter text = new StringWriter();
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final Map<String, Object> attributes = new HashMap<>();
	/**
	 * What request.isSecure() answers.
	 */
	boolean secure;

	HttpServletResponse response() {
		return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletResponse.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getWriter":
						// Autoflush, so printed text reaches text without an explicit flush.
						return new PrintWriter(text, true);
					case "getOutputStream":
						return new ServletOutputStream() {
							public void write(int b) {
								bytes.write(b);
							}

							public boolean isReady() {
								return true;
							}

							public void setWriteListener(WriteListener listener) {
							}
						};
					case "getCharacterEncoding":
						// The charset the response reports; launch files are still expected as
						// UTF-8 bytes.
						return "ISO-8859-1";
					default:
						// Every other method is logged and returns null, which serves both void
						// setters and unused getters.
						calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
						return null;
					}
				});
	}

	HttpServletRequest request() {
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getAttribute":
						// Attributes come from the attributes map, so a test can switch options
						// such as SkipHttpOnly.
						return attributes.get(args[0]);
					case "isSecure":
						return secure;
					default:
						return null;
					}
				});
	}

	void filter(javax.servlet.Filter filter, FilterChain page) throws Exception {
		filter.doFilter(request(), response(), page);
	}

	@Test
	public void contentTypeFilterSetsTheCharsetWhenItWritesTheText() throws Exception {
		filter(new ContentTypeFilter(), (req, res) -> {
			((HttpServletResponse) res).setHeader("Content-Type", "text/xml; charset=UTF-8");
			res.getWriter().print("<a/>");
			// Inside the page, the header became setContentType without its charset and nothing
			// has reached the writer yet; the filter holds back both until the page returns.
			assertEquals("[setContentType[text/xml]]", calls.toString());
			assertEquals("", text.toString());
		});
		// After the page, the full type with its charset is set and the held text is written.
		assertEquals("[setContentType[text/xml], setContentType[text/xml; charset=UTF-8]]", calls.toString());
		assertEquals("<a/>", text.toString());
	}

	@Test
	public void contentTypeFilterEncodesLaunchFilesAsBytes() throws Exception {
		filter(new ContentTypeFilter(), (req, res) -> {
			// An application/x-ica type sends the text to the byte stream, encoded with the
			// charset the page named (UTF-8 here), rather than to the writer.
			res.setContentType("application/x-ica; charset=UTF-8");
			res.getWriter().print("Title=\u00e9");
		});
		assertEquals("Title=\u00e9", new String(bytes.toByteArray(), StandardCharsets.UTF_8));
		assertEquals("", text.toString());
	}

	@Test
	public void cookieFilterWritesTheCookieWithItsFlags() throws Exception {
		Cookie cookie = new Cookie("Prefs", "a b");
		cookie.setPath("/site");
		filter(new CookieFilter(), (req, res) -> ((HttpServletResponse) res).addCookie(cookie));
		// addCookie becomes one Set-Cookie header: the value with a space is quoted and HttpOnly
		// is added by default.
		assertEquals("[addHeader[Set-Cookie, Prefs=\"a b\"; Path=/site; HttpOnly]]", calls.toString());

		calls.clear();
		secure = true;
		// A secure request adds Secure, the SkipHttpOnly attribute leaves out HttpOnly, and max
		// age 0 adds the Expires date in the pattern.
		attributes.put("SkipHttpOnly", Boolean.TRUE);
		cookie.setMaxAge(0);
		filter(new CookieFilter(), (req, res) -> ((HttpServletResponse) res).addCookie(cookie));
		assertTrue(calls.toString(), calls.get(0).matches(
				"addHeader\\[Set-Cookie, Prefs=\"a b\"; Expires=Thu, 01-Jan-1970 00:00:10 GMT; Path=/site; Secure\\]"));
	}
}
