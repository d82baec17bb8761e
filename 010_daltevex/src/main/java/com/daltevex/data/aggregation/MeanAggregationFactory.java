/*
 * Factory for aggregations that average the available numeric cells, reported as Double.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

class MeanAggregationFactory implements AggregationFactory {
    public Aggregation getInstance() {
        return new MeanAggreation();
    }

    public Class getMembership() {
        return Double.class;
    }

    private class MeanAggreation implements Aggregation {

        private double sum;
        private int count;

        MeanAggreation() {
            sum = 0.0;
            count = 0;
        }

        public Object getValue() {
            // Divides the running sum by the count: cells 1, 2 and 6 give 9.0 / 3 = 3.0. With
            // count 0 the result would be NaN, so isAvailable reports false then.
            return new Double(sum / (double) count);
        }

        public boolean isAvailable() {
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        }

        public void process(DataModel dataModel, int row, int column) {
            if (dataModel.isAvailable(row, column)) {
                // A non-Number cell makes this cast throw ClassCastException.
                double value = ((Number) dataModel.getObject(row, column)).doubleValue();
                sum += value;
                count++;
            }
        }

    }
}
