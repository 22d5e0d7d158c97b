package com.pelvaro.io.streams.zip;

import com.pelvaro.io.streams.OutputStreamWriterDecorator;

import java.io.IOException;
import java.util.zip.ZipEntry;

/**
 * Decorator which wraps a ZipOutputStreamWriter and supplies the ZipOutputStreamWriter interface.
 */
public abstract class ZipOutputStreamWriterDecorator extends OutputStreamWriterDecorator implements ZipOutputStreamWriter
{
    /**
     * Held with its ZIP type so the ZIP calls can be forwarded; the superclass keeps the same
     * object for the plain write calls.
     */
    private final ZipOutputStreamWriter writer;
    
    /**
     * Creates a new instance of this Decorator.
     * @param writer The writer to decorate.
     */
    public ZipOutputStreamWriterDecorator( ZipOutputStreamWriter writer )
    {
        // Subclasses override selected methods; anything not overridden passes straight through,
        // so entry order and compression settings stay with the wrapped writer.
        super(writer);
        this.writer = writer;
    }

    /**
     * Closes the current ZIP entry and positions the stream for writing the next entry.
     */
    public void closeEntry() throws IOException
    {
        // Subclasses that override this must still call it, or the wrapped writer's current entry
        // stays open.
        writer.closeEntry();
    }

    /**
     * Finishes writing the contents of the ZIP output stream without closing the underlying stream.
     */
    public void finish() throws IOException
    {
        writer.finish();
    }

    /**
     * Begins writing a new ZIP file entry and positions the stream to the start of the entry data.
     */
    public void putNextEntry(ZipEntry e) throws IOException
    {
        writer.putNextEntry(e);
    }

    /**
     * Sets the comment for the ZIP file.
     */
    public void setComment(String comment)
    {
        writer.setComment(comment);
    }

    /**
     * Sets the compression level for subsequent entries which are DEFLATED. The default setting is DEFAULT_COMPRESSION.  
     */
    public void setLevel(int level)
    {
        writer.setLevel(level);
    }

    /**
     * Sets the default compression method for subsequent entries. This
       default will be used whenever the compression method is not specified
       for an individual ZIP file entry, and is initially set to DEFLATED. 
     */
    public void setMethod(int method)
    {
        writer.setMethod(method);
    }
    
}
