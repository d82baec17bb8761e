/*
 * Pairs an array of times fixed at construction with an array of Number values set later, and
 * keeps their bounds. Time bounds come from the constructor's scan and value bounds from
 * setValues; duplicate builds a new series over the same times array with other values, so several
 * series can share one time axis.
 */
package com.daltevex.data.type.timeseries;

/**
 * Numerical time series with irregular time periods.
 *
 */
public class IrregularNumericalTimeSeries<T extends Number> implements DuplicableNumericalTimeSeries<T> {

    private T[] values;

    private Long[] times;

    private Long min = Long.MAX_VALUE;

    private Long max = Long.MIN_VALUE;

    private T minValue;

    private T maxValue;

    private Class<? extends T> type;

    /**
     * Create an irregular time series with possibly irregular time but
     * no values. Call the {@link #setValues(Number[])} method to set
     * the time series data.
     *
     * @param type  number type
     * @param times times
     */
    public IrregularNumericalTimeSeries(Class<? extends T> type,
                                        Long[] times) {
        // Checked only when assertions are enabled.
        assert Number.class.isAssignableFrom(type) : "Invalid type " + type;

        // The array is held, not copied, and duplicates share it, so editing it affects every such
        // series without updating their time bounds. Times {5, 2, 9} give min 2 and max 9.
        this.times = times;
        for (Long time : times) {
            if (time < min) {
                min = time;
            }
            if (time > max) {
                max = time;
            }
        }

        this.type = type;
    }

    public NumericalTimeSeries<T> duplicate(T[] values) {
        final IrregularNumericalTimeSeries<T> timeSeries =
                new IrregularNumericalTimeSeries<T>(type, times);
        timeSeries.setValues(values);
        return timeSeries;
    }

    public Class<? extends T> getType() {
        return type;
    }

    public long getTime(int index) {
        return times[index];
    }

    public T getValue(int index) {
        return values[index];
    }

    /**
     * Count comes from values, so setValues must run before this, getValue or the value bounds are
     * used, and times must be at least as long for getTime to answer each index.
     */
    public int getItemCount() {
        return values.length;
    }

    public long getMinTime() {
        return min;
    }

    public long getMaxTime() {
        return max;
    }

    public void setValues(T[] values) {
        this.values = values;
        for (T value : values) {
            // Comparison uses doubleValue while the original T is kept, so Integer values give
            // Integer bounds.
            if (minValue == null || value.doubleValue() < minValue.doubleValue()) {
                minValue = value;
            }
            if (maxValue == null || value.doubleValue() > maxValue.doubleValue()) {
                maxValue = value;
            }
        }
    }

    public T getMinValue() {
        return minValue;
    }

    public T getMaxValue() {
        return maxValue;
    }
}
