/*
 * Stores a sheet's cells as a sparse map from a packed row/column key to the cell value, so only
 * written cells take space. Each setter grows the row and column counts to one past the highest
 * index written. The getters return whatever object was stored at that key, or null for a cell
 * never written.
 */
package com.daltevex.util.ole.biff.sheet;

import java.util.Hashtable;

/**
 * Simple sheet model.
 *
 */
public class SimpleSheetModel implements SheetModel {
    private Hashtable cells = new Hashtable();
    private int columnCount = 0;
    private int rowCount = 0;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getObject(int row, int column) {
        return cells.get(getKey(row, column));
    }

    public void setObject(int row, int column, Object value) {
        extendCounts(row, column);
        cells.put(getKey(row, column), value);
    }

    /**
     * A null string is ignored entirely, so neither the cell nor the counts change.
     */
    public void setString(int row, int column, String value) {
        if (value != null) {
            extendCounts(row, column);
            cells.put(getKey(row, column), value);
        }
    }

    public String getString(int row, int column) {
        return (String) cells.get(getKey(row, column));
    }

    public double getNumber(int row, int column) {
        return (Double) cells.get(getKey(row, column));
    }

    public void setNumber(int row, int column, double value) {
        extendCounts(row, column);
        cells.put(getKey(row, column), new Double(value));
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public String toString() {
        return getClass().getName() + "[name=" + getName() + ",rowCount=" + rowCount + ",columnCount=" + columnCount + "]";
    }

    /**
     * Packs the row into the upper 32 bits and adds the column, so row 2, column 5 gives (2 << 32)
     * + 5 = 8589934597, distinct from the key of any other non-negative pair.
     */
    private Long getKey(int row, int column) {
        return new Long(((long) row << 32) + column);
    }

    /**
     * Counts only grow: writing row 4 into an empty sheet sets rowCount to 5, and a later write to
     * row 1 leaves it at 5.
     */
    private void extendCounts(int row, int column) {
        if (row > rowCount - 1) {
            rowCount = row + 1;
        }
        if (column > columnCount - 1) {
            columnCount = column + 1;
        }
    }
}
