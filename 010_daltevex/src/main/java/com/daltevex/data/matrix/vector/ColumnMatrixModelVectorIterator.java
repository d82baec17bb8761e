/*
 * Walks one matrix column row by row, reading the matrix directly at each step.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.matrix.MatrixModel;

public class ColumnMatrixModelVectorIterator extends AbstractVectorIterator {
    private int row;
    private final int column;
    private final MatrixModel matrixModel;

    public ColumnMatrixModelVectorIterator(MatrixModel matrixModel, int column) {
        this.matrixModel = matrixModel;
        this.column = column;

        // Starting at -1 means the first nextRow moves to row 0; getDouble before that would ask
        // for row -1.
        row = -1;
    }

    public double getDouble() {
        return matrixModel.getDouble(row, column);
    }

    public boolean isAvailable() {
        return matrixModel.isAvailable(row, column);
    }

    public void nextRow() {
        row++;
    }

    /**
     * True while another row follows. For a 3-row matrix it is true at rows -1, 0 and 1, and false
     * at row 2.
     */
    public boolean hasNextRow() {
        if (row < matrixModel.getRowCount() - 1) return true;
        else return false;
    }
}
