/*
 * Base event that holds a time and a list of listeners, and tells every listener when the time is
 * changed through setTime.
 */
package com.daltevex.data.type.timeseries;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class for {@link Event}s.
 *
 */
public abstract class AbstractEvent implements Event {

    private final List<Listener> listeners;

    private Long time;

    protected AbstractEvent(Long time) {
        this.time = time;
        this.listeners = new ArrayList<Listener>();
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
        // Listeners run after the new time is stored, so they read the updated value; a listener
        // registered twice fires twice.
        notifyEventChanged();
    }

    public void addEventListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(Listener listener) {
        listeners.remove(listener);
    }

    protected void notifyEventChanged() {
        for (Listener listener : listeners) {
            listener.eventChanged();
        }
    }

}
