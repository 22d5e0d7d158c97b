// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import com.pelvaro.wing.util.ResourceBundleFactory;
import java.io.IOException;
import java.io.InputStream;

/**
 * The environment the site runs in: its named resource areas, configuration values, application
 * attributes, diagnostic logger and resource bundles.
 */
public interface StaticEnvironmentAdaptor {

	/**
	 * @param root the name of a resource area, e.g. "Config"
	 * @param path the path in that area, starting with '/'
	 * @return the resource's content, or null when there is none
	 */
	InputStream getResourceStream(String root, String path) throws IOException;

	/**
	 * @param root the name of a resource area
	 * @param dirPath a directory in that area, starting and ending with '/'
	 * @return the entries of the directory as paths in the area starting with dirPath,
	 *		 sub-directories ending with '/'; null when the directory is absent or empty
	 */
	String[] listResourcePath(String root, String dirPath);

	/**
	 * @return the environment's configuration value of the key, or null when it has none
	 */
	String getConfigurationValue(String key);

	Logger getDiagnosticLogger();

	ResourceBundleFactory getResourceBundleFactory(String bundleName);

	Object getApplicationAttribute(String name);

	void setApplicationAttribute(String name, Object value);
}
