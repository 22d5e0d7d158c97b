/*
 * Presents a WAR file on disk as a WarPackage, opening a new JAR stream on each call and reporting
 * the file path as its location.
 */
package com.pelvaro.wi.deployment.war;

import com.pelvaro.util.Validators;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.jar.JarInputStream;

public class FileWarPackage implements WarPackage
{

	private File file;

	public FileWarPackage(File file)
	{
		Validators.assertNotNull(file);
		this.file = file;
	}

	public JarInputStream getInputStream() throws IOException
	{
		// A missing file surfaces here as FileNotFoundException, which is an IOException, rather
		// than at construction. The caller closes the stream.
		return new JarInputStream(new FileInputStream(file));
	}

	public String getLocation()
	{
		return file.getPath();
	}

	public String toString()
	{
		return getLocation();
	}

}
