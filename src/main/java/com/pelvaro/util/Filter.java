package com.pelvaro.util;

/**
 * A object which can be used to filter collections by
 * element.
 */
public interface Filter
{
    /**
     * Returns true if this filter accepts the given element.
     * @param element The element to be checked.
     * @return true if this filter accepts the given element.
     */
    boolean accepts( Object element );
}
