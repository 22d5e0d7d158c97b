/*
 * Builds a ListResourceBundle from UTF-8 text, one name=value pair per line, and chains it to the
 * given parent so keys missing here are looked up there. Nothing is trimmed or unescaped.
 */
package com.pelvaro.wi.deployment.localization.resourceBundle;

import com.pelvaro.wi.util.StreamRWFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Creates a resource bundle from a text file. This has name value pairs on each line of the
 * file in the form name=value. This is not escaped or enveloped in any way.
 */
public class TextFileResourceBundleBuilder implements ResourceBundleBuilder
{
    private static final String TXT = ".txt";

    public ResourceBundle build(ResourceBundle parent, InputStream stream) throws IOException
    {
        return new TextFileResourceBundle(parent, stream);
    }

    public String getSuffix()
    {
        return TXT;
    }

    /**
     * Creates a resource bundle from a stream of name=value lines.
     */
    private class TextFileResourceBundle extends ListResourceBundle
    {
        private Object[][] contents = null;

        TextFileResourceBundle(ResourceBundle parent, InputStream stream) throws IOException
        {
            // A null parent leaves the bundle with no fallback, as it is for the first file built
            // in a chain.
            if (parent != null)
            {
                setParent(parent);
            }
            ArrayList pairs = new ArrayList();
            String nextLine = null;
            int indexOfEquals = 0;
            BufferedReader pairReader = null;
            
            try
            {
                InputStreamReader isr = StreamRWFactory.getInputStreamReader(stream, "UTF8");
                pairReader = new BufferedReader(isr);
                while ((nextLine=pairReader.readLine()) != null)
                {
                    indexOfEquals = nextLine.indexOf("=");
                    // A line with no '=' gives -1 and a line starting with '=' gives 0, so both
                    // are skipped and no key is ever empty. Splitting at the first '=' means
                    // "a=b=c" yields key "a" and value "b=c", and "a = b" yields key "a " with
                    // value " b".
                    if (indexOfEquals>0)
                    {
                        pairs.add(new Object[]{nextLine.substring(0,indexOfEquals),
                                               nextLine.substring(indexOfEquals+1)});
                    }
                }
            }
            finally
            {
                if(pairReader != null)
                {
                    try
                    {
                        // Closing the BufferedReader also closes the reader and stream it wraps. A
                        // failure while closing is swallowed, so any exception from reading is the
                        // one the caller sees.
                        pairReader.close();
                    }
                    catch (IOException ioe){}
                }
            }
            // Copies the collected pairs, in file order, into the array returned by getContents.
            contents = new Object[pairs.size()][];
            for (int i = 0; i < pairs.size(); i++)
            {
                contents[i] = (Object[])pairs.get(i);
            }
        }

        protected Object[][] getContents()
        {
            return contents;
        }
    }

}
