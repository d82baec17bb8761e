/*
 * Presents another matrix with rows and columns swapped by forwarding every read with the two
 * indices exchanged, so a source of 3 rows by 5 columns appears as 5 by 3.
 */
package com.daltevex.data.matrix;

public class TransposedMatrixModel extends AbstractMatrixModel {

    private final MatrixModel matrixModel;

    public TransposedMatrixModel(MatrixModel matrixModel) {
        this.matrixModel = matrixModel;
    }

    public Object getColumnName(int column) {
        // Names are the column index as text, for example "2".
        return column + "";
    }

    public boolean isAvailable(int row, int column) {
        return matrixModel.isAvailable(column, row);
    }

    public int getRowCount() {
        return matrixModel.getColumnCount();
    }

    public int getColumnCount() {
        return matrixModel.getRowCount();
    }

    public double getDouble(int row, int column) {
        return matrixModel.getDouble(column, row);
    }

}
