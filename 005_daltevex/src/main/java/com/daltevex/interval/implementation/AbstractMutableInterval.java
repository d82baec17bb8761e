/*
 * Keeps the listener list and sends each event to every registered listener, in the order they
 * were added.
 */
package com.daltevex.interval.implementation;

import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableInterval;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the interval listeners of a mutable interval.
 */
public abstract class AbstractMutableInterval implements MutableInterval {

    /**
     * Copy-on-write: a listener may add or remove listeners during notification, and the loop
     * still walks the snapshot it started with.
     */
    private final List<IntervalListener> listeners = new CopyOnWriteArrayList<IntervalListener>();

    public void addIntervalListener(IntervalListener listener) {
        listeners.add(listener);
    }

    public void removeIntervalListener(IntervalListener listener) {
        // Removes the first equal entry; a listener added twice stays once and is still notified.
        listeners.remove(listener);
    }

    protected void notifyIntervalChanged(IntervalEvent event) {
        for (IntervalListener listener : listeners) {
            listener.intervalChanged(event);
        }
    }
}
