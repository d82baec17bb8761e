/*
 * Gathers the cells of one column over a group of rows and yields one result.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

interface Accumulator {
    public Object getValue();

    boolean hasValue();

    void accumulate(DataModel source, int row, int column);
}
