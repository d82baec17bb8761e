/*
 * Records the model that changed with its value before and after; ObservableValue.setValue builds
 * one per replacement and hands it to fireEvent.
 */
package com.daltevex.event.model;

import com.daltevex.event.Event;
import com.daltevex.event.ValueModel;

public class ValueChangeEvent
        implements Event {

    private final Object oldValue;
    private final Object newValue;

    private final ValueModel source;

    public ValueChangeEvent(final ValueModel source,
                            final Object oldValue,
                            final Object newValue) {
        this.source = source;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
