package com.daltevex.data.type.series;

/**
 * A series of numbers that knows its smallest and largest value.
 */
public interface NumericalSeries<T extends Number> extends Series<T> {
    T getMinValue();

    T getMaxValue();
}
