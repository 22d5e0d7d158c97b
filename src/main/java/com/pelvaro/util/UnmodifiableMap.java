/*
 * Base for read-only maps over AbstractMap: put, remove, putAll and clear are final and always
 * throw, and lookups such as get fall back to a scan of the subclass's entrySet unless the
 * subclass overrides them.
 */
package com.pelvaro.util;

import java.util.AbstractMap;
import java.util.Map;

/**
 * A read only Map: subclasses supply entrySet(), and every mutator throws
 * UnsupportedOperationException.
 */
public abstract class UnmodifiableMap extends AbstractMap implements Map
{
    public final Object put( Object key, Object value )
    {
        throw new UnsupportedOperationException();
    }

    public final Object remove( Object key )
    {
        throw new UnsupportedOperationException();
    }

    public final void putAll( Map m )
    {
        throw new UnsupportedOperationException();
    }

    public final void clear()
    {
        throw new UnsupportedOperationException();
    }
}
