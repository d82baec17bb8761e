package com.daltevex.event;

/**
 * Object that is observable and notifies listeners of changes.
 */
public interface Observable extends Iterable {
    /**
     * Adds a listener for changes in this model.
     */
    void addListener(final Listener listener);
}
