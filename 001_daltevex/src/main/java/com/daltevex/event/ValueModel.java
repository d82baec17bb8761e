package com.daltevex.event;

/**
 * A {@link com.daltevex.event.ValueModel} represents a value that may be observed for changes.
 */
public interface ValueModel
        extends Observable {

    /**
     * Returns the current value; changes can be observed by registering a listener through
     * addListener.
     */
    Object getValue();

}
