/*
 * Holds a fixed-size grid of cell values plus one header and one class per column. All arrays are
 * sized once in the constructor and then filled through the setters. A cell that stores null
 * counts as missing for hasValueAt.
 */
package com.daltevex.data;

/**
 * A simple table model that stores its data in a two-dimensional array.
 */
public final class ArrayDataTable extends AbstractDataTable {

    private final Object[][] values;
    private final Object[] columnNames;
    private final Class[] columnClasses;
    private final int rowCount;
    private final int columnCount;

    /**
     * Every cell, header and column class starts as null, so every cell reports as missing until
     * setValue is called. The sizes never change afterwards.
     */
    public ArrayDataTable(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        values = new Object[rowCount][columnCount];
        columnNames = new Object[columnCount];
        columnClasses = new Class[columnCount];
    }

    public Object getValueAt(int row, int col) {
        return values[row][col];
    }

    public boolean hasValueAt(int row, int col) {
        return values[row][col] != null;
    }

    public Object getColumnHeader(int col) {
        return columnNames[col];
    }

    /**
     * Scans every column and keeps the last match, so with duplicate headers the highest index
     * wins. It returns -1 when nothing matches, and a null argument matches a null header.
     */
    @Override
    public int indexOf(Object columnHeader) {
        int col = -1;
        for (int column = 0; column < getColumnCount(); column++) {
            if (getColumnHeader(column) == null ? columnHeader == null : getColumnHeader(column).equals(columnHeader)) col = column;
        }
        return col;
    }

    public Class getColumnClass(int col) {
        return columnClasses[col];
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setValue(int row, int col, Object value) {
        values[row][col] = value;
    }

    public void setColumnHeader(int col, Object value) {
        columnNames[col] = value;
    }

    public void setColumnClass(int col, Class columnType) {
        columnClasses[col] = columnType;
    }
}
