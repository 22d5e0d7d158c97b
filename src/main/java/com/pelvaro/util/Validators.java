package com.pelvaro.util;

/**
 * A collection of general parameter or object validator methods.
 */
public class Validators
{
    private static final String NULL_REFERENCES_NOT_PERMITTED = "Null references are not permitted.";

    /**
     * Throws a NullPointerException if the given reference is null.
     * @param reference The reference to be checked.
     * @exception java.lang.NullPointerException If the given reference is null.
     */
    public static void assertNotNull(Object reference)
    {
        if (reference == null)
        {
            // Checked at entry, so a null argument fails before any state, stream or file is
            // changed.
            throw new NullPointerException(Validators.NULL_REFERENCES_NOT_PERMITTED);
        }
    }
}
