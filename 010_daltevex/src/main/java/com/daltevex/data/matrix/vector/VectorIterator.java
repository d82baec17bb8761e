/*
 * Adds reading the current element as a double to ColumnIterator.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.column.ColumnIterator;

public interface VectorIterator extends ColumnIterator {
    double getDouble();
}
