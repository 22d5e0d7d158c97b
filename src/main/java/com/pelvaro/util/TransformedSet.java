/*
 * A read-only live view that presents each element of a backing set passed through a transformer.
 */
package com.pelvaro.util;

import java.util.Iterator;
import java.util.Set;

public class TransformedSet extends UnmodifiableCollection implements Set
{
    private final Set set;
    private final Transformer transformer;

    public TransformedSet( Set set, Transformer transformer )
    {
        Validators.assertNotNull( set );
        Validators.assertNotNull( transformer );
        
        this.set = set;
        this.transformer = transformer;   
    }

    public int size()
    {
        // Taken from the backing set, so it still counts two elements that transform to equal
        // values.
        return this.set.size();
    }

    public boolean isEmpty()
    {
        return this.set.isEmpty();
    }

    /**
     * A linear scan that transforms every element and compares with equals.
     */
    public boolean contains( Object o )
    {
        Iterator i = this.set.iterator();
        while ( i.hasNext() )
        {
            if ( this.transformer.transform(i.next()).equals(o) )
            {
                return true;
            }
        }
        return false;
    }
    
    public Iterator iterator()
    {
        return new TransformedIterator( this.set.iterator(), this.transformer );
    }

}
