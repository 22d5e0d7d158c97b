/*
 * A live read-only view of the elements of set a that are also in set b, kept in a's iteration
 * order.
 */
package com.pelvaro.util;

import java.util.Iterator;
import java.util.Set;

public class IntersectionSet extends UnmodifiableCollection implements Set
{
    private final FilteredSet set;

    public IntersectionSet( final Set a, final Set b )
    {
        Validators.assertNotNull( a );
        Validators.assertNotNull( b );

        this.set = new FilteredSet( new Filter(){
            public boolean accepts( Object o )
            {
                // size() runs this test for every element of a, so each call costs a full pass.
                return b.contains( o );
            }
        }, a );
    }

    public Iterator iterator()
    {
        return this.set.iterator();
    }

    public int size()
    {
        return this.set.size();
    }
}
