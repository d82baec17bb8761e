/*
 * Adds per-row time access to a value vector: as a long, as a Date, and as the backing time
 * column.
 */
package com.daltevex.data.matrix.vector.timed;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.vector.VectorModel;

import java.util.Date;

public interface TimedVectorModel extends VectorModel {

    long getTime(int row);

    Date getTimestamp(int row);

    ColumnModel getTimeColumnModel();
}
