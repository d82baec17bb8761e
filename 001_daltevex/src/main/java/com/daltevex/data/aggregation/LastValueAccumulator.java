/*
 * Keeps the value of the last available cell it is given, overwriting any earlier one.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

class LastValueAccumulator implements Accumulator {
    private Object value;
    final LastValueAggregator aggregator;

    LastValueAccumulator(LastValueAggregator aggregator) {
        this.aggregator = aggregator;

    }

    public Object getValue() {
        return value;
    }

    public boolean hasValue() {
        // An available cell holding null also clears the value, so a group whose last available
        // cell is null reports no value.
        if (value != null) {
            return true;
        }
        return false;
    }


    public void accumulate(DataModel source, int row, int column) {
        if (source.isAvailable(row, column)) {
            value = source.getObject(row, column);
        }
    }
}
