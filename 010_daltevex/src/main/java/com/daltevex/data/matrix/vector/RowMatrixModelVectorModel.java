/*
 * Presents the columns start..end of one matrix row as a vector. Vector index i reads matrix
 * column i+start, so index 0 is the first column of the slice.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.matrix.MatrixModel;

public class RowMatrixModelVectorModel extends AbstractVectorModel {
    private final int row;
    private final MatrixModel matrixModel;
    private final int start;
    private final int end;

    public RowMatrixModelVectorModel(MatrixModel matrixModel, int row) {
        // The default slice covers the whole row, from column 0 to the last column.
        this(matrixModel, row, 0, matrixModel.getColumnCount()-1);
    }

    public RowMatrixModelVectorModel(MatrixModel matrixModel, int row, int start, int end) {
        this.matrixModel = matrixModel;
        this.row = row;
        this.start = start;
        this.end = end;
    }

    public boolean isAvailable(int column) {
        return matrixModel.isAvailable(row, column+start);
    }

    public double getDouble(int column) {
        return matrixModel.getDouble(row, column+start);
    }

    public Object getName() {
        // The vector is named by its row index.
        return new Integer(row);
    }

    public int getRowCount() {
        // Both bounds are inclusive: start 2 and end 5 give 4 entries.
        return end+1-start;
    }

    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }
}
