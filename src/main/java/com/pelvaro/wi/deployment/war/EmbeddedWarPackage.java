/*
 * Presents a WAR that is reachable by URL, such as one on the classpath, as a WarPackage. Each
 * getInputStream call opens a fresh JAR stream, which the caller must close.
 */
package com.pelvaro.wi.deployment.war;

import com.pelvaro.util.Validators;

import java.io.IOException;
import java.net.URL;
import java.util.jar.JarInputStream;

public class EmbeddedWarPackage implements WarPackage
{

	private URL url;

	public EmbeddedWarPackage(URL url)
	{
		Validators.assertNotNull(url);
		this.url = url;
	}

	public JarInputStream getInputStream() throws IOException
	{
		return new JarInputStream(url.openStream());
	}

	public String getLocation()
	{
		// The URL text serves as both the location and the toString value.
		return url.toString();
	}

	public String toString()
	{
		return getLocation();
	}

}
