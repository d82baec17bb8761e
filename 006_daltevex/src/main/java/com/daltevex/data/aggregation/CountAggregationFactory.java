/*
 * Factory for aggregations that count the rows of a group, either every row or only rows whose
 * cell is available, as set at construction. The count is always reported as available, so an
 * empty group yields 0.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

/**
 * Counts the number of values in this group.
 */
public class CountAggregationFactory implements AggregationFactory {
    private final boolean countMissingValues;

    public CountAggregationFactory(boolean countMissingValues) {
        this.countMissingValues = countMissingValues;
    }

    public Aggregation getInstance() {
        return new CountAggreation();
    }

    public Class getMembership() {
        return Integer.class;
    }

    private class CountAggreation implements Aggregation {
        private int count = 0;

        public Object getValue() {
            return count;
        }

        public boolean isAvailable() {
            return true;
        }

        public void process(DataModel dataModel, int row, int column) {
            // With three rows and one missing cell, the count is 3 when missing values are counted
            // and 2 when they are not.
            if (countMissingValues) {
                count++;
            } else {
                if (dataModel.isAvailable(row, column)) {
                    count++;
                }
            }
        }
    }
}
