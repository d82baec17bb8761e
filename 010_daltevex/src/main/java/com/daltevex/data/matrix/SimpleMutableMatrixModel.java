/*
 * Holds a grid of doubles with fixed dimensions that callers fill cell by cell. Each cell starts
 * unavailable with the value 0.0, and each column name starts null until set. Every setter marks
 * the written cell available, and nothing here marks a cell unavailable again.
 */
package com.daltevex.data.matrix;

public final class SimpleMutableMatrixModel extends AbstractMutableMatrixModel {

    private final double[][] array;
    private final boolean[][] isAvailable;
    private final Object[] name;
    private final int rowCount;
    private final int columnCount;

    public SimpleMutableMatrixModel(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        array = new double[rowCount][columnCount];
        isAvailable = new boolean[rowCount][columnCount];
        name = new Object[columnCount];
    }

    public Object getObject(final int row, final int column) {
        return new Double(array[row][column]);
    }

    public boolean isAvailable(int row, int column) {
        return isAvailable[row][column];
    }

    public Object getColumnName(int column) {
        return name[column];
    }

    /**
     * Unlike the other models, this scans all columns without stopping, so with duplicate names
     * the last match is returned; null names are skipped.
     */
    public int getColumnIndex(Object name) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++)
            if (getColumnName(i) != null && getColumnName(i).equals(name)) index = i;
        return index;
    }

    public Class getClass(final int column) {
        return Double.class;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * A value that is not a Number, including null, is ignored and leaves the cell and its flag as
     * they were.
     */
    public void setObject(final int row, final int column, Object value) {
        if (value instanceof Number) {
            array[row][column] = ((Number) value).doubleValue();
            isAvailable[row][column] = true;
        }
    }

    public double getDouble(final int row, final int column) {
        return array[row][column];
    }

    public void setDouble(final int row, final int column, double value) {
        array[row][column] = value;
        isAvailable[row][column] = true;
    }

    public void setColumnName(int column, Object name) {
        this.name[column] = name;
    }

}
