/*
 * Represents one file inside a directory language pack as a root plus a path relative to that
 * root, and opens the file from disk on demand.
 */
package com.pelvaro.wi.install.languagePack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DirectoryLanguagePackFile implements LanguagePackFile
{
    private String langPackRoot;
    private String location;

    private DirectoryLanguagePackFile()
    {
    }

    public DirectoryLanguagePackFile(
            String langPackRoot,
            String location)
    {
        this.langPackRoot = langPackRoot;
        this.location = location;
    }

    public String getPath()
    {
        return this.location;
    }

    public String getAbsolutePath()
    {
        // Joins the parts with File(parent, child), while getInputStream joins them with
        // File.separator.
        return new File(langPackRoot, location).getAbsolutePath();
    }

    public InputStream getInputStream() throws LanguagePackException
    {
        try
        {
            final File locFile = new File(langPackRoot + File.separator + location);
            final InputStream is = new FileInputStream(locFile);

            return is;
        }
        catch (final IOException ioe)
        {
            // Wraps the failure as IO_ERROR, with the I/O message as its single parameter. On
            // success the caller must close the returned stream.
            throw new LanguagePackException(LanguagePackException.IO_ERROR, ioe.getMessage());
        }
    }
}
