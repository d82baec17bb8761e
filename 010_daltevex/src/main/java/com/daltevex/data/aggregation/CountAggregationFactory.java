/*
 * Factory for aggregations that count the rows fed to them, reported as Integer; the constructor
 * flag decides whether unavailable cells count too.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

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

        private int count;

        CountAggreation() {
            count = 0;
        }

        public Object getValue() {
            return count;
        }

        /**
         * Always true, so a group with nothing counted yields 0 rather than null.
         */
        public boolean isAvailable() {
            return true;
        }

        public void process(DataModel dataModel, int row, int column) {
            // Example: three rows with one missing cell count 3 with the flag set and 2 without.
            if (countMissingValues || dataModel.isAvailable(row, column)) {
                count++;
            }
        }
    }
}
