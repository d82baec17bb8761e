/*
 * Iterates an ObservableValue as a sequence of at most one element.
 */
package com.daltevex.event.model;

import java.util.Iterator;

final class ValueIterator implements Iterator
{
    ValueIterator(final ObservableValue source)
    {
        this.source = source;
        // A null value at construction means an empty iteration.
        consumed = !source.hasValue();
    }

    public boolean hasNext()
    {
        return !consumed;
    }

    public Object next()
    {
        consumed = true;
        // The value is read at this call, not at construction.
        return source.getValue();
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    boolean consumed;
    final ObservableValue source;
}
