package com.pelvaro.io.streams.zip;

import java.util.zip.ZipEntry;

/**
 * Interface for an object which can evaluate a given ZipEntry.
 */
public interface ZipEntryIndicator {
    
    /**
     * Returns true if the given zip entry is accepted by this
     * indicator, otherwise returns false.
     */
    boolean evaluate(ZipEntry e);
    
}
