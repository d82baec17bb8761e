/*
 * A column model whose rows can be read as doubles, with a per-row availability flag and a factory
 * for an iterator.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.column.ColumnModel;

public interface VectorModel extends ColumnModel {
    double getDouble(int row);

    boolean isAvailable(int row);

    VectorIterator createVectorIterator();

    double[] toArray();
}
