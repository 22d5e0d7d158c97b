package com.pelvaro.util;

import java.util.Map;
import java.util.Set;

/**
 * An read only, joined view of two existing Map objects.
 * 
 * The key set of this class is of the first Map provided in the 
 * constructor and will only contain keys whose values are also keys
 * of the second Map.
 * 
 * Similarly, the entry set will contain entries of the first Map whose
 * values are keys of the second Map.
 */
public class JoinedMap extends UnmodifiableMap
{
    private final Map mapA;
    private final Map mapB;
    
    private final Set entrySet;
    private final Set keySet;

    /**
     * Creates a new instance of this Map
     * @param a The key set of the first Map be used.
     * @param b The second Map.
     */
    public JoinedMap( final Map a, final Map b )
    {
        Validators.assertNotNull( a );
        Validators.assertNotNull( b );
        
        this.mapA = a;
        this.mapB = b;
        
        // Keys of a are kept only when their a-value is a key of b: a={x=1, y=2} and b={1="one"}
        // give keys {x}.
        this.keySet = new FilteredSet( new Filter(){
            public boolean accepts( Object o )
            {
                // A key whose a-value is null passes only if b reports containing a null key.
                return JoinedMap.this.mapB.containsKey( JoinedMap.this.mapA.get(o) );
            }
        }, a.keySet() );
        
        
        // Entries are built afresh on each iteration and read both maps on each getValue, so they
        // follow later changes; the example yields x="one".
        this.entrySet =  new TransformedSet( this.keySet, new Transformer(){
            public Object transform( final Object o )
            {
                return new Map.Entry()
                {
                    public Object getKey()
                    {
                        return o;
                    }
                    
                    public Object getValue()
                    {
                        return JoinedMap.this.mapB.get(JoinedMap.this.mapA.get(o));
                    }
                    
                    public Object setValue( Object value )
                    {
                        // The view is read-only, so entries cannot write through to either map.
                        throw new UnsupportedOperationException();
                    }                
                };
            }
        });
                
    }

    
    /** 
     * @inheritDoc
     */
    public Set keySet()
    {
        return this.keySet;
    }
    
    /** 
     * @inheritDoc
     */
    public Set entrySet()
    {
        return this.entrySet;
    }    

}
