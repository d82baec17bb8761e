package com.daltevex.data.type.timeseries;

/**
 * Something that happens at a time, which may change.
 */
public interface Event {

    /**
     * Told when the event changes.
     */
    interface Listener {
        void eventChanged();
    }

    Long getTime();

    void addEventListener(Listener listener);

    void removeEventListener(Listener listener);
}
