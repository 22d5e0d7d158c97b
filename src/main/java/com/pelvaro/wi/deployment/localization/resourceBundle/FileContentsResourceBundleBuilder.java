package com.pelvaro.wi.deployment.localization.resourceBundle;

import com.pelvaro.wi.util.StreamRWFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Builds a resource bundle for a whole file stream.
 */
public class FileContentsResourceBundleBuilder implements ResourceBundleBuilder
{
    /**
     * The built bundle holds exactly one entry, under this key.
     */
    private final String key;

    /**
     * Creates a new resource bundle builder, which uses the given name as the key pointing to
     * the file content.
     * @param key the key to use when looking up the content.
     */
    public FileContentsResourceBundleBuilder(String key)
    {
        this.key = key;
    }

    public ResourceBundle build(ResourceBundle parent, InputStream stream) throws IOException
    {
        return new FileContentsResourceBundle(parent, stream, key);
    }

    public String getSuffix()
    {
        // No suffix is added, so the bundle name is used as the file name exactly as given.
        return "";
    }

    /**
     * Creates a resource bundle from a file contents stream.
     */
    private class FileContentsResourceBundle extends ListResourceBundle
    {
        private Object[][] contents = null;

        /**
         * Constructor.
         * @param parent fallback resource bundle
         * @param stream an UTF-8 encoded stream of the value which will be stored for this key.
         * @param key the key under which the contents are stored.
         */
        FileContentsResourceBundle(ResourceBundle parent, InputStream stream, String key) throws IOException
        {
            // With no parent, lookups of any other key end in this bundle.
            if (parent != null)
            {
                setParent(parent);
            }
            InputStreamReader isr = null;
            StringBuffer strContents = new StringBuffer();
            char[] buffer = new char[1024];

            try
            {
                // The stream is always decoded as UTF-8.
                isr = StreamRWFactory.getInputStreamReader(stream, "UTF8");
                int bytesRead;
                // read returns -1 at end of stream. Each chunk holds up to 1024 chars, so a
                // 3000-char file is read in three chunks.
                while ((bytesRead=isr.read(buffer)) > 0)
                {
                    strContents.append(buffer,0,bytesRead);
                }
            }
            finally
            {
                // Closing the reader also closes the given stream. A failure on close is ignored
                // so that it does not replace an exception thrown while reading.
                if(isr != null)
                {
                    try
                    {
                        isr.close();
                    }
                    catch (IOException ioe){}
                }
            }
            // The whole file text becomes the single value stored under the key.
            contents = new Object[][]{{key,strContents.toString()}};
        }

        protected Object[][] getContents()
        {
            return contents;
        }
    }

}
