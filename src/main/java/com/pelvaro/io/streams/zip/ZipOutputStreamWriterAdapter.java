package com.pelvaro.io.streams.zip;

import com.pelvaro.io.streams.OutputStreamWriterAdapter;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Adapter which wraps a ZipOutputStream and supplies the ZipOutputStreamWriter interface.
 */
public class ZipOutputStreamWriterAdapter extends OutputStreamWriterAdapter implements ZipOutputStreamWriter
{
    /**
     * Kept beside the superclass's reference so the ZIP-specific calls below reach the
     * ZipOutputStream itself rather than a plain OutputStream.
     */
    private final ZipOutputStream stream;
    
    /**
     * Creates a new instance of this Adapter.
     * @param stream The stream to decorate.
     */
    public ZipOutputStreamWriterAdapter( ZipOutputStream stream )
    {
        // The superclass gets the same stream for ordinary writes, so entry data and entry
        // boundaries go into one ZIP output.
        super(stream);
        this.stream = stream;
    }

    /**
     * Closes the current ZIP entry and positions the stream for writing the next entry.
     */
    public void closeEntry() throws IOException
    {
        // Every method forwards directly, so entry order, compression settings and exceptions are
        // exactly those of the wrapped ZipOutputStream.
        stream.closeEntry();
    }

    /**
     * Finishes writing the contents of the ZIP output stream without closing the underlying stream.
     */
    public void finish() throws IOException
    {
        stream.finish();
    }

    /**
     * Begins writing a new ZIP file entry and positions the stream to the start of the entry data.
     */
    public void putNextEntry(ZipEntry e) throws IOException
    {
        stream.putNextEntry(e);
    }

    /**
     * Sets the comment for the ZIP file.
     */
    public void setComment(String comment)
    {
        stream.setComment(comment);
    }

    /**
     * Sets the compression level for subsequent entries which are DEFLATED. The default setting is DEFAULT_COMPRESSION.  
     */
    public void setLevel(int level)
    {
        stream.setLevel(level);
    }

    /**
     * Sets the default compression method for subsequent entries. This
       default will be used whenever the compression method is not specified
       for an individual ZIP file entry, and is initially set to DEFLATED. 
     */
    public void setMethod(int method)
    {
        stream.setMethod(method);
    }
    
}
