package com.daltevex.event;

/**
 * A listener is notified of changes in an observable.
 */
public interface Listener {
    /**
     * This method is notified for every change of the observable.
     */
    void onEvent(final Event event);
}
