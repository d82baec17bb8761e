/*
 * Stores times and double values in two parallel lists that addValue appends to together, updating
 * time and value bounds as it goes so no getter rescans.
 */
package com.daltevex.data.type.timeseries;

import java.util.ArrayList;
import java.util.List;

/**
 * Numerical time series with double values.
 *
 */
public final class DoubleNumericalTimeSeries implements NumericalTimeSeries<Double> {

    private final List<Long> times;

    private final List<Double> values;

    private Long min = Long.MAX_VALUE;

    private Long max = Long.MIN_VALUE;

    private Double minValue;

    private Double maxValue;

    public DoubleNumericalTimeSeries() {
        this.times = new ArrayList<Long>();
        this.values = new ArrayList<Double>();
    }

    public Class<? extends Double> getType() {
        return Double.class;
    }

    public long getTime(int index) {
        return times.get(index);
    }

    public Double getValue(int index) {
        return values.get(index);
    }

    public int getItemCount() {
        // Taken from the times list, which matches values in length because addValue is the only
        // writer.
        return times.size();
    }

    public long getMinTime() {
        return min;
    }

    public long getMaxTime() {
        return max;
    }

    public void addValue(Long time, Double value) {
        times.add(time);
        values.add(value);

        // Before the first add getMinTime returns Long.MAX_VALUE and getMaxTime Long.MIN_VALUE,
        // and the value bounds are null; adding time 5 with 2.0 sets both time bounds to 5 and
        // both value bounds to 2.0.
        if (time < min) {
            min = time;
        }
        if (time > max) {
            max = time;
        }
        if (minValue == null || value < minValue) {
            minValue = value;
        }
        if (maxValue == null || value > maxValue) {
            maxValue = value;
        }
    }

    public Double getMinValue() {
        return minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }
}
