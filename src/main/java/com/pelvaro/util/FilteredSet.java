package com.pelvaro.util;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A view of an existing Set which only contains elements that pass
 * through a specified filter.
 * 
 * Iterator#remove operations on the Iterator for this class are
 * unsupported, but modifications to the underlying set (changes in 
 * size) will be reflected in existing iterators.
 */
public class FilteredSet extends UnmodifiableCollection implements Set
{
    private final Filter filter;
    private final Set set;

    /**
     * Creates a new view of the given Set.
     * @param filter The filter to be applied to entries in the given set.
     * @param set The entries in this set will be filted based on the provided Filter.
     */
    public FilteredSet( Filter filter, Set set )
    {
        Validators.assertNotNull(filter);
        Validators.assertNotNull(set);
        
        this.filter = filter;
        this.set = set;
    }
    
    /**
     * @inheritDoc
     */
    public boolean contains( Object o )
    {
        // The filter is asked first, so an element it rejects is reported absent without querying
        // the set.
        return ( this.filter.accepts( o ) && this.set.contains( o ) );
    }
    
    /**
     * @inheritDoc
     */
    public Iterator iterator()
    {
        return new InnerIterator();
    }
    
    /**
     * @inheritDoc
     */
    public int size()
    {
        // No count is cached: each call walks the whole underlying set, so it costs O(n) and
        // reflects the set's current contents.
        int count = 0;
        Iterator i = this.iterator();        
        while ( i.hasNext() )
        {
            i.next();
            count++;
        }        
        return count;
        
    }
    
    /**
     * The iterator returned by this class' iterator method.
     */
    private class InnerIterator extends UnmodifiableIterator
    {   
        /**
         * Created with the iterator, and the constructor's advance() then looks ahead to the first
         * accepted element immediately.
         */
        Iterator i = set.iterator();
        Object next;
        
        InnerIterator()
        {
            this.advance();
        }
                    
        /**
         * Leaves next on the following accepted element, or null once the underlying iterator is
         * exhausted; hasNext relies on that null.
         */
        void advance()
        {
            while ( this.i.hasNext() )
            {
                this.next = i.next();
                if ( filter.accepts( this.next ) )
                {
                    return;
                }
            }    
            
            this.next = null;
        }
        
        public boolean hasNext()
        {
            return ( this.next != null );
        }
        
        public Object next()
        {
            if ( this.next == null )
            {
                throw new NoSuchElementException();
            }
            // Saved before advance() moves the look-ahead past it.
            Object toReturn = this.next;
            this.advance();
            return toReturn;
        }        
    }
}
