/*
 * Adapts an Iterator for APIs that take an Enumeration; each call forwards, so both share one
 * position and end together.
 */
package com.pelvaro.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Enumeration view of an Iterator.
 */
public class IteratorEnumeration implements Enumeration
{
    private final Iterator iterator;

    public IteratorEnumeration( Iterator iterator )
    {
        Validators.assertNotNull( iterator );
        this.iterator = iterator;
    }

    public boolean hasMoreElements()
    {
        return this.iterator.hasNext();
    }

    public Object nextElement()
    {
        return this.iterator.next();
    }
}
