package com.pelvaro.util;

/**
 * A function for converting a specified object to another type.
 */
public interface Transformer
{
    /**
     * Called on every iteration and lookup by the views here; results are not cached.
     */
    Object transform( Object value );
}
