/*
 * Base for read-only collections built on AbstractCollection: the mutators are final and always
 * throw, so no subclass can re-enable them, while contains, toArray and the other queries come
 * from AbstractCollection working over the subclass's iterator.
 */
package com.pelvaro.util;

import java.util.AbstractCollection;
import java.util.Collection;

/**
 * A read only Collection: subclasses supply iterator() and size(), and every mutator throws
 * UnsupportedOperationException.
 */
public abstract class UnmodifiableCollection extends AbstractCollection implements Collection
{
    /**
     * Throws whatever the argument, even for an element already present.
     */
    public final boolean add( Object o )
    {
        throw new UnsupportedOperationException();
    }

    public final boolean remove( Object o )
    {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll( Collection c )
    {
        throw new UnsupportedOperationException();
    }

    public final boolean removeAll( Collection c )
    {
        throw new UnsupportedOperationException();
    }

    public final boolean retainAll( Collection c )
    {
        throw new UnsupportedOperationException();
    }

    public final void clear()
    {
        throw new UnsupportedOperationException();
    }
}
