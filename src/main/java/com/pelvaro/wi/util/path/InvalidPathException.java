/*
 * Checked exception naming a path token rejected by strict tokenizing.
 */
package com.pelvaro.wi.util.path;

public class InvalidPathException extends Exception
{
    public InvalidPathException(final String pathElement)
    {
        super("Invalid path element: " + pathElement);
    }
}
