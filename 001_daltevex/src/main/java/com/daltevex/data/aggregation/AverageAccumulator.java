/*
 * Sums the available cells of one column as doubles and averages them; those cells must be Numbers
 * for the cast to succeed.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

class AverageAccumulator implements Accumulator {
    private double sum;
    private int count;
    final AverageAggregator aggregator;

    AverageAccumulator(AverageAggregator aggregator) {
        this.aggregator = aggregator;
        sum = 0.0;
        count = 0;
    }

    public Object getValue() {
        // With count 0 this is 0.0 / 0, which is NaN, so callers check hasValue first. Example:
        // values 2 and 5 give 7 / 2 = 3.5.
        return new Double(sum / count);
    }

    public boolean hasValue() {
        if (count > 0) {
            return true;
        }
        return false;
    }


    public void accumulate(DataModel source, int row, int column) {
        if (source.isAvailable(row, column)) {
            final double value = ((Number) source.getObject(row, column)).doubleValue();
            sum += value;
            count++;
        }
    }
}
