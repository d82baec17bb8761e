/*
 * Factory for aggregations that keep the last available value seen in a group, reported with the
 * class passed to the constructor. Because rows arrive in ascending order, this is the value of
 * the group's highest row that has data.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

/**
 * Picks the last value in the group.
 */
public class LastAggregationFactory implements AggregationFactory {
    private final Class cl;

    public LastAggregationFactory(Class cl) {
        this.cl = cl;
    }

    public Aggregation getInstance() {
        return new LastAggregation();
    }

    public Class getMembership() {
        return cl;
    }

    private class LastAggregation implements Aggregation {
        private Object value;

        public Object getValue() {
            return value;
        }

        public boolean isAvailable() {
            // Unavailable when no row had data, and also when getObject returned null for an
            // available cell.
            if (value != null) {
                return true;
            }

            return false;
        }

        public void process(DataModel dataModel, int row, int column) {
            if (dataModel.isAvailable(row, column)) {
                value = dataModel.getObject(row, column);
            }
        }
    }
}
