package com.pelvaro.util;

import java.util.Iterator;

/**
 * Supplies a transformed iterator from a another iterator using a given
 * transform.
 */
public class TransformedIterator implements Iterator
{

    private final Iterator iterator;
    private final Transformer transformer;

    /**
     * Create a new TransformedIterator
     * @param iterator The iterator to filter.
     * @param transform The transform which will be applied to iterator's elements.
     */
    public TransformedIterator( Iterator iterator, Transformer transform )
    {
        Validators.assertNotNull( iterator );
        Validators.assertNotNull( transform );

        this.iterator = iterator;
        this.transformer = transform;
    }

    /** 
     * @inheritDoc
     */
    public boolean hasNext()
    {
        return this.iterator.hasNext();
    }

    /** 
     * @inheritDoc
     */
    public Object next()
    {
        // The transform runs on every call, so each iteration produces fresh values.
        return this.transformer.transform( this.iterator.next() );
    }

    /** 
     * @inheritDoc
     */
    public void remove()
    {
        // Read only: the iterator backs the read only TransformedSet view.
        throw new UnsupportedOperationException();
    }

}
