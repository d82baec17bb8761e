/*
 * Presents another matrix whose values are scaled per column when read, leaving its size and
 * availability unchanged.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.matrix.vector.VectorModel;

/**
 * Multiplies each column of a matrix by the matching weight of a vector.
 */
public final class WeightedMatrixModel extends AbstractMatrixModel {

    private final MatrixModel matrixModel;
    private final VectorModel weightVectorModel;

    public WeightedMatrixModel(MatrixModel matrixModel, VectorModel weightVectorModel) {
        this.matrixModel = matrixModel;
        this.weightVectorModel = weightVectorModel;
    }

    public boolean isAvailable(int row, int column) {
        return matrixModel.isAvailable(row, column);
    }

    public int getRowCount() {
        return matrixModel.getRowCount();
    }

    public int getColumnCount() {
        return matrixModel.getColumnCount();
    }

    public double getDouble(int row, int column) {
        // The weight vector is indexed by column, so it needs an entry for every column; for
        // example, a value of 4 in column 1 with weight 0.5 reads as 2.
        return matrixModel.getDouble(row, column) * weightVectorModel.getDouble(column);
    }

}
