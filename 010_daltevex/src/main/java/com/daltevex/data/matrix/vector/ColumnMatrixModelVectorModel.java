/*
 * A live view of one matrix column as a vector: values, availability, name and row count all
 * delegate to the matrix, so changes there show through. Availability follows the matrix's own
 * rule instead of the NaN default. Iteration uses ColumnMatrixModelVectorIterator, which reads the
 * matrix directly instead of going through this model.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.matrix.MatrixModel;

/**
 * Reads a column from a matrix and returns it as a vector.
 */
public class ColumnMatrixModelVectorModel extends AbstractVectorModel {
    private final int column;
    private final MatrixModel matrixModel;

    public ColumnMatrixModelVectorModel(MatrixModel matrixModel, int column) {
        this.matrixModel = matrixModel;
        this.column = column;
    }


    @Override
    public boolean isAvailable(int row) {
        return matrixModel.isAvailable(row, column);
    }

    public double getDouble(int row) {
        return matrixModel.getDouble(row, column);
    }

    public Object getName() {
        return matrixModel.getColumnName(column);
    }

    public int getRowCount() {
        return matrixModel.getRowCount();
    }

    @Override
    public VectorIterator createVectorIterator() {
        return new ColumnMatrixModelVectorIterator(matrixModel, column);
    }
}
