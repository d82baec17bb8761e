/*
 * Accumulates one result from the cells fed through process, then reports it.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.DataModel;

interface Aggregation {

    void process(DataModel dataModel, int row, int column);

    Object getValue();

    boolean isAvailable();

}
