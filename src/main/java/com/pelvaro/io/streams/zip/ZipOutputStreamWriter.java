package com.pelvaro.io.streams.zip;

import com.pelvaro.io.streams.OutputStreamWriter;

import java.io.IOException;
import java.util.zip.ZipEntry;

/**
 * A Writer for ZipOutputStreams. 
 */
public interface ZipOutputStreamWriter extends OutputStreamWriter
{
    /**
     * Closes the current ZIP entry and positions the stream for writing the next entry.
     */
    void closeEntry() throws IOException;
    
    /**
     * Finishes writing the contents of the ZIP output stream without closing the underlying stream.
     */
    void finish() throws IOException;
    
    /**
     * Begins writing a new ZIP file entry and positions the stream to the start of the entry data.
     */
    void putNextEntry( ZipEntry e ) throws IOException;

    /**
     * Sets the comment for the ZIP file.
     */
    void setComment( String comment );

    /**
     * Sets the compression level for subsequent entries which are DEFLATED. The default setting is DEFAULT_COMPRESSION. 
     */
    void setLevel( int level );

    /**
     * Sets the default compression method for subsequent entries. This
     * default will be used whenever the compression method is not specified
     * for an individual ZIP file entry, and is initially set to DEFLATED.
     */
    void setMethod( int method );
    
}
