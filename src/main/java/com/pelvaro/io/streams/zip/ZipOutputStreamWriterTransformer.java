package com.pelvaro.io.streams.zip;

/**
 * Interface for a writer-writer transformer. The transform method will wrap
 * the write object with an implementation providing additional write functionality.
 */
public interface ZipOutputStreamWriterTransformer
{
    /**
     * Creates a new decorator to provide additional functionality for the given writer.
     * @param writer The writer to decorate.
     * @return A new decorator.
     */
    ZipOutputStreamWriter transform( ZipOutputStreamWriter writer );
}
