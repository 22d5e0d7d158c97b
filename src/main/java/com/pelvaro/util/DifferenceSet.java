/*
 * A live read-only view of the elements of set a that are not in set b, made by filtering a
 * through b's contains test.
 */
package com.pelvaro.util;

import java.util.Iterator;
import java.util.Set;

public class DifferenceSet extends UnmodifiableCollection implements Set
{

    private final FilteredSet set;

    public DifferenceSet( final Set a, final Set b )
    {
        Validators.assertNotNull( a );
        Validators.assertNotNull( b );

        this.set = new FilteredSet( new Filter(){
            public boolean accepts( Object o )
            {
                // Evaluated per element on each pass, so later changes to b show up.
                return ( !b.contains( o ) );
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
