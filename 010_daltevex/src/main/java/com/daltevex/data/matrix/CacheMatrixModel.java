/*
 * Copies every value, availability flag and column name of another matrix into arrays once, in the
 * constructor, then answers all reads from those arrays, so later changes to the source are not
 * seen.
 */
package com.daltevex.data.matrix;

/**
 * Matrix that has all its values cached in memory.
 */
public final class CacheMatrixModel extends AbstractMatrixModel {
    /**
     * Indexed [row][column]; cells the source marks unavailable keep the array default of 0.0, so
     * getDouble returns 0 for them rather than NaN, and only isAvailable tells them apart.
     */
    private final double[][] array;
    private final boolean[][] isAvailable;
    private final Object[] name;
    private final int rowCount;
    private final int columnCount;


    public CacheMatrixModel(MatrixModel matrixModel) {
        this.columnCount = matrixModel.getColumnCount();
        this.rowCount = matrixModel.getRowCount();

        array = new double[rowCount][columnCount];
        isAvailable = new boolean[rowCount][columnCount];
        name = new Object[columnCount];

        // The arrays are sized from counts read before this loop, but the loop rereads the counts
        // from the source, so the source must not change size while it is copied.
        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
            name[column] = matrixModel.getColumnName(column);

            for (int row = 0; row< matrixModel.getRowCount(); row++) {
                if (matrixModel.isAvailable(row, column)) {
                    array[row][column] = matrixModel.getDouble(row, column);
                    isAvailable[row][column] = true;
                } else {
                    isAvailable[row][column] = false;
                }
            }
        }

    }

    public boolean isAvailable(int row, int column) {
        return isAvailable[row][column];
    }

    public Object getColumnName(int column) {
        return name[column];
    }

    public int getColumnIndex(Object name) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public Class getClass(int column) {
        return Double.class;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public double getDouble(int row, int column) {
        return array[row][column];
    }
}
