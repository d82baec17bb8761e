/*
 * Walks across the columns of one fixed matrix row. The column starts at -1, so nextRow must be
 * called before each getDouble or isAvailable.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.matrix.MatrixModel;

public class RowMatrixModelVectorIterator extends AbstractVectorIterator {
    private final int row;
    private int column;
    private final MatrixModel matrixModel;

    public RowMatrixModelVectorIterator(MatrixModel matrixModel, int row) {
        this.matrixModel = matrixModel;
        column = -1;
        this.row = row;
    }

    public double getDouble() {
        return matrixModel.getDouble(row, column);
    }

    public boolean isAvailable() {
        return matrixModel.isAvailable(row, column);
    }

    public void nextRow() {
        column ++;

    }

    public boolean hasNextRow() {
        // With 3 columns this is true at column -1, 0 and 1, and false at column 2.
        if (column < matrixModel.getColumnCount()-1)
            return true;
        else
            return false;
    }
}
