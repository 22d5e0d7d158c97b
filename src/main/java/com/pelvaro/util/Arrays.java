/*
 * Delegates to java.util.Arrays.toString, which renders each element with String.valueOf.
 */
package com.pelvaro.util;

/**
 * Array helpers.
 */
public class Arrays
{
    /**
     * Gives "[a, b]" for the elements, or "null" for a null array.
     */
    public static String toString( Object[] array )
    {
        return java.util.Arrays.toString( array );
    }
}
