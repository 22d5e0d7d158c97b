/*
 * Base for read-only iterators, where remove always throws and cannot be overridden.
 */
package com.pelvaro.util;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator
{
    /**
     * @inheritDoc
     */
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }
}
