/*
 * Presents a matrix of a given size with 1 where the row index equals the column index and 0
 * elsewhere; every cell is available and no values are stored.
 */
package com.daltevex.data.matrix;

public final class IdentityMatrixModel extends AbstractMatrixModel {
    private final int rowCount;
    private final int columnCount;


    /**
     * Takes only the size of the given matrix, not its values.
     */
    public IdentityMatrixModel(MatrixModel matrixModel) {
        this(matrixModel.getRowCount(), matrixModel.getColumnCount());
    }

    public IdentityMatrixModel(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    public boolean isAvailable(int row, int column) {
        return true;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public double getDouble(int row, int column) {
        return row == column ? 1 : 0 ;
    }
}
