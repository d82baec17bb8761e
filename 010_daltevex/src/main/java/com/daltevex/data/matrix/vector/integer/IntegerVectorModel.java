package com.daltevex.data.matrix.vector.integer;

import com.daltevex.data.matrix.vector.VectorModel;

/**
 * A vector of int values.
 */
public interface IntegerVectorModel extends VectorModel {
    int getInteger(int row);
}
