/*
 * Wraps another numerical time series, passing through times, time bounds and item count while
 * declaring its own number type; value access is left to subclasses, which read the wrapped series
 * through getTimeSeries.
 */
package com.daltevex.data.type.timeseries;

/**
 * A {@link NumericalTimeSeries} that acts as a proxy.
 */
public abstract class ProxyNumericalTimeSeries<T extends Number, V extends Number>
        implements NumericalTimeSeries<T> {

    private final Class<T> type;

    private final NumericalTimeSeries<V> timeSeries;

    public ProxyNumericalTimeSeries(Class<T> type, NumericalTimeSeries<V> timeSeries) {
        this.type = type;
        this.timeSeries = timeSeries;
    }

    public long getTime(int index) {
        return timeSeries.getTime(index);
    }

    public long getMinTime() {
        return timeSeries.getMinTime();
    }

    public long getMaxTime() {
        return timeSeries.getMaxTime();
    }

    /**
     * The declared type T is independent of the wrapped series' type V.
     */
    public Class<T> getType() {
        return type;
    }

    public int getItemCount() {
        return timeSeries.getItemCount();
    }

    protected NumericalTimeSeries<V> getTimeSeries() {
        return timeSeries;
    }

}
