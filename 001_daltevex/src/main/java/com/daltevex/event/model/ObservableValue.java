/*
 * Holds one value, sends listeners a ValueChangeEvent whenever it is replaced, and iterates over
 * it as zero or one element.
 */
package com.daltevex.event.model;

import com.daltevex.event.WritableValue;
import java.util.Iterator;

public class ObservableValue
        extends AbstractObservable
        implements WritableValue {

    private Object value;

    public boolean hasValue() {
        return (value != null);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(final Object x) {
        // Reference comparison: setting the same instance fires nothing, while an equal but
        // distinct object still fires.
        if (isEnabled() && this.value != x) {
            final Object oldValue = this.value;
            this.value = x;
            fireEvent(new ValueChangeEvent(this, oldValue, x));
        }
    }


    public Iterator iterator() {
        return new ValueIterator(this);
    }

}
