/*
 * Steps through a column model's rows, starting before the first row.
 */
package com.daltevex.data.column;

public class SimpleColumnIterator implements ColumnIterator {
    private int index;
    private final ColumnModel columnModel;

    public SimpleColumnIterator(ColumnModel columnModel) {
        this.columnModel = columnModel;
        // Starting at -1 means nextRow must be called before the first getObject or isAvailable.
        index = -1;
    }

    public boolean isAvailable() {
        return columnModel.isAvailable(index);
    }

    public Object getObject() {
        return columnModel.getObject(index);
    }

    public void nextRow() {
        index++;
    }

    public boolean hasNextRow() {
        // With 3 rows, this returns true at indices -1, 0 and 1, and false at 2, the last row.
        if (index < columnModel.getRowCount() - 1) {
            return true;
        }

        return false;
    }
}
