/*
 * Factory for aggregations that keep the last available cell fed to them, reporting whatever class
 * was passed to the constructor.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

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

        LastAggregation() {
        }

        public Object getValue() {
            return value;
        }

        public boolean isAvailable() {
            if (value != null) {
                return true;
            } else {
                return false;
            }
        }

        public void process(DataModel dataModel, int row, int column) {
            // Unavailable cells leave the earlier value in place; since AggregatedDataModel feeds
            // each group's rows in ascending order, the result is the value from the
            // highest-numbered available row.
            if (dataModel.isAvailable(row, column)) {
                value = dataModel.getObject(row, column);
            }
        }

    }
}
