package com.daltevex.data.type.timeseries;

/**
 * Values of one type, each at a point in time (milliseconds).
 */
public interface TimeSeries<T> {
    Class<? extends T> getType();

    long getTime(int index);

    T getValue(int index);

    int getItemCount();

    long getMinTime();

    long getMaxTime();
}
