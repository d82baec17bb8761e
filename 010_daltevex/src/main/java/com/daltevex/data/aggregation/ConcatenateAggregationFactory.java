/*
 * Factory for aggregations that join the string forms of available cells with commas, reporting
 * String as their class.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

class ConcatenateAggregationFactory implements AggregationFactory {

    public Aggregation getInstance() {
        return new ConcatenateAggregation();
    }

    public Class getMembership() {
        return String.class;
    }

    private class ConcatenateAggregation implements Aggregation {

        private String value;

        ConcatenateAggregation() {
        }

        public Object getValue() {
            return value;
        }

        /**
         * Stays false, so the column ends up null, when no cell in the group was available.
         */
        public boolean isAvailable() {
            if (value != null) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * A value is skipped only when it equals the whole string so far: a, a, b gives "a,b",
         * while a, b, b gives "a,b,b".
         */
        public void process(DataModel dataModel, int row, int column) {
            if (dataModel.isAvailable(row, column)) {
                String str = dataModel.getObject(row, column).toString();
                if (value == null) {
                    value = str;
                } else if (!value.equals(str)) {
                    value = value + "," + str;
                }
            }
        }
    }
}
