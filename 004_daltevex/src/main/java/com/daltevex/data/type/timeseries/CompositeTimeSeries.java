/*
 * Presents several time series as one, concatenated in the order they were added. Item count and
 * time bounds are accumulated in addTimeSeries, while getTime and getValue walk the parts on each
 * call to find the one holding an index. The type is taken from the first series only.
 */
package com.daltevex.data.type.timeseries;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite time series with data from multiple {@link TimeSeries}.
 *
 */
public final class CompositeTimeSeries<T> implements TimeSeries {

    final List<TimeSeries> timeSeries;

    private Long min = Long.MAX_VALUE;

    private Long max = Long.MIN_VALUE;

    private int count = 0;

    private final Class type;

    public CompositeTimeSeries(TimeSeries<T> timeSeries) {
        this.timeSeries = new ArrayList<TimeSeries>();
        this.type = timeSeries.getType();
        addTimeSeries(timeSeries);
    }

    public Class getType() {
        return type;
    }

    public long getTime(int index) {
        int i = 0;
        for (TimeSeries timeSeries : this.timeSeries) {
            // i counts the items in earlier parts; with parts of 3 and 2 items, index 4 passes the
            // first (i becomes 3) and reads index 1 of the second.
            if (index < i + timeSeries.getItemCount()) {
                return timeSeries.getTime(index - i);
            }
            i += timeSeries.getItemCount();
        }
        // An index past every part yields 0 rather than an exception.
        return 0;
    }

    public Object getValue(int index) {
        int i = 0;
        for (TimeSeries timeSeries : this.timeSeries) {
            if (index < i + timeSeries.getItemCount()) {
                return timeSeries.getValue(index - i);
            }
            i += timeSeries.getItemCount();
        }
        // The same fallback here returns a boxed Integer 0.
        return 0;
    }

    public int getItemCount() {
        return count;
    }

    public long getMinTime() {
        return min;
    }

    public long getMaxTime() {
        return max;
    }

    public void addTimeSeries(TimeSeries<T> timeSeries) {
        this.timeSeries.add(timeSeries);

        final long min = timeSeries.getMinTime();
        final long max = timeSeries.getMaxTime();
        if (min < this.min) {
            this.min = min;
        }
        if (max > this.max) {
            this.max = max;
        }
        // Summed at add time, so items a part gains later are not counted.
        count += timeSeries.getItemCount();
    }

}
