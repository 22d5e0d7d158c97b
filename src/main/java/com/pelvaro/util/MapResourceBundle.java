package com.pelvaro.util;

import java.util.Enumeration;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * A ResourceBundle with a Map of keys and values as its backing store.
 * 
 * The map provided in the constructor should have String keys. Modifications to
 * this map are reflected in the ResourceBundle.
 */
public class MapResourceBundle extends ResourceBundle
{
    private final Map map;

    /**
     * Creates a new instance of this ResourceBundle
     * @param map The map to be wrapped.
     */
    public MapResourceBundle( final Map map )
    {
        Validators.assertNotNull( map );
        this.map = map;
    }

    /** 
     * @inheritDoc
     */
    protected Object handleGetObject( String key )
    {
        // A missing key returns null, which ResourceBundle.getObject turns into
        // MissingResourceException after checking any parent bundle.
        return this.map.get( key );
    }

    /** 
     * @inheritDoc
     */
    public Enumeration getKeys()
    {
        // Keys are read live from the map; keys of a parent bundle are not added.
        return new IteratorEnumeration( this.map.keySet().iterator() );
    }

}
