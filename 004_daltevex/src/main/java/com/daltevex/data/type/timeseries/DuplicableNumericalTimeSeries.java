package com.daltevex.data.type.timeseries;

/**
 * A numerical time series that can make a copy on the same times with other values.
 */
public interface DuplicableNumericalTimeSeries<T extends Number> extends NumericalTimeSeries<T> {
    NumericalTimeSeries<T> duplicate(T[] values);
}
