/*
 * Keeps a list of events as a time series in which each item's time is the event's own time. One
 * shared listener is attached to every added event, so a time change on any event triggers a full
 * recomputation of the bounds followed by a change notice to this series' listeners; adding and
 * removing events send the same notice.
 */
package com.daltevex.data.type.timeseries;

import java.util.ArrayList;
import java.util.List;

/**
 * Time series with {@link Event}s.
 *
 */
public final class EventTimeSeries<T extends Event> implements TimeSeries<T> {

    /**
     * Listener of time series events.
     */
    public interface Listener {
        /**
         * Fired from {@link EventTimeSeries} when events are added, removed or changed.
         */
        void timeSeriesChanged();
    }

    private final List<T> events;

    private Long min = Long.MAX_VALUE;

    private Long max = Long.MIN_VALUE;

    private final Class<? extends T> type;

    private List<Listener> listeners = new ArrayList<Listener>();

    /**
     * One instance serves every event, so a change to one event rescans all of them.
     */
    private Event.Listener eventListener = new Event.Listener() {
        public void eventChanged() {
            updateMinMax();
            notifyTimeSeriesChanged();
        }
    };

    public EventTimeSeries(Class<? extends T> type) {
        this.type = type;
        this.events = new ArrayList<T>();
    }

    public Class<? extends T> getType() {
        return type;
    }

    public long getTime(int index) {
        return events.get(index).getTime();
    }

    public T getValue(int index) {
        return events.get(index);
    }

    public int getItemCount() {
        return events.size();
    }

    public long getMinTime() {
        return min;
    }

    public long getMaxTime() {
        return max;
    }

    public void addEvent(T event) {
        // Bounds are widened incrementally here; only removal and event changes need the full
        // rescan in updateMinMax.
        event.addEventListener(eventListener);
        events.add(event);
        if (event.getTime() < min) {
            min = event.getTime();
        }
        if (event.getTime() > max) {
            max = event.getTime();
        }
        notifyTimeSeriesChanged();
    }

    public void removeEvent(T event) {
        event.removeEventListener(eventListener);
        // List.remove uses equals and drops only the first match; bounds are then recomputed
        // because the removed event may have held the minimum or maximum.
        events.remove(event);
        updateMinMax();
        notifyTimeSeriesChanged();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run in registration order; being public, callers can also send a notice
     * themselves.
     */
    public void notifyTimeSeriesChanged() {
        for (Listener listener : listeners) {
            listener.timeSeriesChanged();
        }
    }

    /**
     * With no events left the bounds return to Long.MAX_VALUE and Long.MIN_VALUE.
     */
    private void updateMinMax() {
        min = Long.MAX_VALUE;
        max = Long.MIN_VALUE;

        for (T event : events) {
            if (event.getTime() < min) {
                min = event.getTime();
            }
            if (event.getTime() > max) {
                max = event.getTime();
            }
        }
    }

}
