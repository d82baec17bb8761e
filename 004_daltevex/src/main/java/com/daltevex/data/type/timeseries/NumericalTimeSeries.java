package com.daltevex.data.type.timeseries;

/**
 * A time series of numbers that knows its smallest and largest value.
 */
public interface NumericalTimeSeries<T extends Number> extends TimeSeries<T> {
    T getMinValue();

    T getMaxValue();
}
