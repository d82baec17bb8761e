/*
 * Factory for aggregations that join the available values of a group, as text, into one
 * comma-separated String; each getInstance call gives independent state.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

/**
 * Concatenates of comma separated list of all values in the group.
 */
class ConcatenateAggregationFactory implements AggregationFactory {
    public Aggregation getInstance() {
        return new ConcatenateAggregation();
    }

    public Class getMembership() {
        return String.class;
    }

    private class ConcatenateAggregation implements Aggregation {
        private String value;

        public Object getValue() {
            return value;
        }

        /**
         * A group with no available value reports unavailable.
         */
        public boolean isAvailable() {
            if (value != null) {
                return true;
            }

            return false;
        }

        public void process(DataModel dataModel, int row, int column) {
            if (dataModel.isAvailable(row, column)) {
                final String text = dataModel.getObject(row, column).toString();
                if (value == null) {
                    value = text;
                } else {
                    // The check is against the whole accumulated text, so only a repeat of a lone
                    // first value is skipped: x, x, y, x yields "x,y,x".
                    if (!value.equals(text)) {
                        value = value + "," + text;
                    }
                }
            }
        }
    }
}
