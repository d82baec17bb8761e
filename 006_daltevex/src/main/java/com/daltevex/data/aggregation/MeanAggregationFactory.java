/*
 * Factory for aggregations that average the available numeric values of a group as a Double.
 * Unavailable cells count in neither sum nor count, so 1, missing, 5 gives 3.0.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

/**
 * Calculates the mean of all values in the group.
 */
class MeanAggregationFactory implements AggregationFactory {
    public Aggregation getInstance() {
        return new MeanAggreation();
    }

    public Class getMembership() {
        return Double.class;
    }

    private class MeanAggreation implements Aggregation {
        private double sum = 0.0;
        private int count = 0;

        public Object getValue() {
            return new Double(sum / count);
        }

        public boolean isAvailable() {
            // Guards getValue, which with a zero count would divide 0.0 by 0 and yield NaN.
            if (count > 0) {
                return true;
            }

            return false;
        }

        public void process(DataModel dataModel, int row, int column) {
            if (dataModel.isAvailable(row, column)) {
                // Cells must hold Number instances, or this cast fails.
                double value = ((Number) dataModel.getObject(row, column)).doubleValue();
                sum += value;
                count++;
            }
        }
    }
}
