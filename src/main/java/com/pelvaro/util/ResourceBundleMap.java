/*
 * Presents a ResourceBundle as a read-only Map. get looks a key up directly, while entrySet copies
 * every key and object into a fresh map on each call, so AbstractMap methods built on it, such as
 * size, walk the whole bundle each time.
 */
package com.pelvaro.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * A read only Map view of a ResourceBundle: a key the bundle lacks gives null.
 */
public class ResourceBundleMap extends UnmodifiableMap
{
    private final ResourceBundle bundle;

    public ResourceBundleMap( ResourceBundle bundle )
    {
        Validators.assertNotNull( bundle );
        this.bundle = bundle;
    }

    public Object get( Object key )
    {
        // Checking containsKey first gives null for a missing key, where getObject would throw
        // MissingResourceException; a key that is not a String also gives null.
        return ( key instanceof String && this.bundle.containsKey( ( String ) key ) )
            ? this.bundle.getObject( ( String ) key ) : null;
    }

    public Set entrySet()
    {
        Map entries = new HashMap();
        for( Enumeration keys = this.bundle.getKeys(); keys.hasMoreElements(); )
        {
            String key = ( String ) keys.nextElement();
            entries.put( key, this.bundle.getObject( key ) );
        }
        return Collections.unmodifiableMap( entries ).entrySet();
    }
}
