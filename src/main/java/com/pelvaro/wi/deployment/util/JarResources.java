/*
 * Locates classpath resources by resolving each name against the JarResources class, and copies
 * one resource out to a file. getResource makes the name absolute and asks the cached Class for
 * it. getResourceAsStream opens that URL. extractResource creates the parent directories, opens
 * the stream and pipes it into the destination file, closing both streams at the end.
 */
package com.pelvaro.wi.deployment.util;

import com.pelvaro.io.streams.Streams;
import com.pelvaro.util.Validators;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class JarResources
{

	/**
	 * Loaded lazily on the first getResource call and reused afterwards.
	 */
	static Class jarResourcesClass;

	public static URL getResource(String name)
	{
		Validators.assertNotNull(name);

		// A leading slash makes Class.getResource search from the classpath root instead of this
		// class's package, so "XenApp.war" becomes "/XenApp.war".
		String pathToSearch = name.startsWith("/") ? name : "/" + name;

		if (jarResourcesClass == null)
		{
			jarResourcesClass = classForName("com.pelvaro.wi.deployment.util.JarResources");
		}

		return jarResourcesClass.getResource(pathToSearch);
	}

	public static InputStream getResourceAsStream(String name)
	{

		Validators.assertNotNull(name);

		// Stays null both when the resource is not found and when opening it throws, so callers
		// see a single failure value.
		InputStream ret = null;
		URL loc = getResource(name);

		if (loc != null)
		{
			try
			{
				ret = loc.openStream();
			}
			catch (IOException e)
			{
				// do nothing
			}
		}

		return ret;

	}

	public static void extractResource(String name, File destFile) throws IOException
	{
		Validators.assertNotNull(name);
		Validators.assertNotNull(destFile);

		InputStream source = null;
		FileOutputStream dest = null;
		try
		{
			File destParent = destFile.getParentFile();
			// mkdirs runs only when the parent is absent, and a false result ends the extraction
			// before anything is read.
			if (!destParent.exists() && !destParent.mkdirs())
			{
				throw new IOException("Unable to create destination directory " + destParent.getPath());
			}

			source = JarResources.getResourceAsStream(name);
			if (source == null)
			{
				throw new IOException("Unable to find internal resource " + name);
			}
			dest = new FileOutputStream(destFile);
			Streams.pipe(source, dest);
		}
		finally
		{
			// Runs on success and on failure, so a partly written file still has its stream
			// closed.
			Streams.close(source);
			Streams.close(dest);
		}
	}

	static Class classForName(String name)
	{

		try
		{
			return Class.forName(name);
		}
		catch (final ClassNotFoundException e)
		{
			// Turns the checked lookup failure into an Error and keeps the original exception as
			// its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}

	}

}
