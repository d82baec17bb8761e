/*
 * Describes one table change: the object that caused it, the table, and the row and column. The
 * tables in this package pass -1 where the change spans more than one row or column.
 */
package com.daltevex.data;

public class DataEvent {

    private final Object source;
    private final ObservableDataTable table;
    private final int row;
    private final int column;

    public DataEvent(Object source, ObservableDataTable table, int row, int column) {
        this.source = source;
        this.table = table;
        this.row = row;
        this.column = column;
    }

    public String toString() {
        return getClass().getName() + "[source=" + source + ",row=" + row + ",column=" + column + "]";
    }

}
