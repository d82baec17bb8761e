/*
 * Factory for aggregations that total the available numeric cells as a Double.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

public class SumAggregationFactory implements AggregationFactory {

    public Aggregation getInstance() {
        return new SumAggregation();
    }

    public Class getMembership() {
        return Double.class;
    }

    private class SumAggregation implements Aggregation {

        private double sum;
        private int count;

        SumAggregation() {
            sum = 0.0;
            count = 0;
        }

        public Object getValue() {
            return sum;
        }

        /**
         * Always true, so a group with no available cells yields 0.0 rather than null.
         */
        public boolean isAvailable() {
            return true;
        }

        public void process(DataModel dataModel, int row, int column) {
            if (dataModel.isAvailable(row, column)) {
                // Each available cell must be a Number or this cast throws ClassCastException;
                // values 1.5 and 2 sum to 3.5.
                double value = ((Number) dataModel.getObject(row, column)).doubleValue();
                sum += value;
                count++;
            }
        }

    }
}
