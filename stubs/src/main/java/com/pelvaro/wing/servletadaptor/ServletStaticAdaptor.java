// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.servletadaptor;

import com.pelvaro.wing.StaticEnvironmentAdaptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.servlet.ServletContext;

/**
 * The environment of a site that runs as a servlet web application. Configuration values are the
 * context's init parameters, application attributes are the context's attributes, and each named
 * resource area is a folder of the web application:
 * <pre>
 *   Config			/WEB-INF
 *   ResourceFiles	 /WEB-INF/resources
 *   MPSClients		/Clients
 *   WizardLangFiles   /clientDetection/languages
 *   WizardHelpFiles   /clientDetection/help
 *   WizardMediaFiles  /clientDetection/media
 * </pre>
 * The diagnostic logger and the resource bundle factories are the subclass's.
 */
public abstract class ServletStaticAdaptor implements StaticEnvironmentAdaptor {

	private static final Map AREAS = new HashMap();

	static {
		AREAS.put("Config", "/WEB-INF");
		AREAS.put("ResourceFiles", "/WEB-INF/resources");
		AREAS.put("MPSClients", "/Clients");
		AREAS.put("WizardLangFiles", "/clientDetection/languages");
		AREAS.put("WizardHelpFiles", "/clientDetection/help");
		AREAS.put("WizardMediaFiles", "/clientDetection/media");
	}

	protected final ServletContext context;
	private Locale systemLocale = Locale.getDefault();

	public ServletStaticAdaptor(ServletContext context) {
		this.context = context;
	}

	public InputStream getResourceStream(String root, String path) throws IOException {
		return context.getResourceAsStream(contextPath(root, path));
	}

	public String[] listResourcePath(String root, String dirPath) {
		String areaPath = contextPath(root, "");
		Set entries = context.getResourcePaths(contextPath(root, dirPath));
		if (entries == null || entries.isEmpty()) {
			return null;
		}
		String[] paths = new String[entries.size()];
		int i = 0;
		for (Iterator it = entries.iterator(); it.hasNext();) {
			paths[i++] = ((String) it.next()).substring(areaPath.length());
		}
		return paths;
	}

	public String getConfigurationValue(String key) {
		return context.getInitParameter(key);
	}

	public Object getApplicationAttribute(String name) {
		return context.getAttribute(name);
	}

	public void setApplicationAttribute(String name, Object value) {
		context.setAttribute(name, value);
	}

	/**
	 * Makes the locale this adaptor's system locale in place of the JVM's default.
	 */
	public void overrideSystemLocale(Locale locale) {
		systemLocale = locale;
	}

	public Locale getSystemLocale() {
		return systemLocale;
	}

	/**
	 * @return the path in the web application of the path in the named area
	 * @throws IllegalArgumentException for an area that is not one of the above
	 */
	private static String contextPath(String root, String path) {
		String areaPath = (String) AREAS.get(root);
		if (areaPath == null) {
			throw new IllegalArgumentException("Unknown resource area: " + root);
		}
		return path.startsWith("/") || path.length() == 0 ? areaPath + path : areaPath + "/" + path;
	}
}
