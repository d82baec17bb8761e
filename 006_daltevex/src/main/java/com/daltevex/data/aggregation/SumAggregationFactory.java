/*
 * Factory for aggregations that sum the available numeric values of a group as a Double;
 * unavailable cells are skipped.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

/**
 * Sums all values in this group.
 */
public class SumAggregationFactory implements AggregationFactory {
    public Aggregation getInstance() {
        return new SumAggregation();
    }

    public Class getMembership() {
        return Double.class;
    }

    private class SumAggregation implements Aggregation {
        private double sum = 0.0;
        private int count = 0;

        public Object getValue() {
            return sum;
        }

        public boolean isAvailable() {
            // Always available, so a group without any value reports 0.0 rather than no value,
            // unlike the mean.
            return true;
        }

        public void process(DataModel dataModel, int row, int column) {
            if (dataModel.isAvailable(row, column)) {
                // Cells must hold Number instances for this cast.
                double value = ((Number) dataModel.getObject(row, column)).doubleValue();
                sum += value;
                count++;
            }
        }
    }
}
