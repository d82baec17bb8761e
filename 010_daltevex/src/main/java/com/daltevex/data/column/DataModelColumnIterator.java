/*
 * Walks one column of a DataModel row by row, reading each cell live from the model.
 */
package com.daltevex.data.column;

import com.daltevex.data.DataModel;

public class DataModelColumnIterator implements ColumnIterator {

    private final DataModel dataModel;
    private final int column;

    private int row;

    public DataModelColumnIterator(DataModel dataModel, int column) {
        this.dataModel = dataModel;
        this.column = column;
        // Starts before the first row, so nextRow must be called before isAvailable or getObject.
        row = -1;
    }

    public boolean isAvailable() {
        return dataModel.isAvailable(row, column);
    }

    public Object getObject() {
        return dataModel.getObject(row, column);
    }

    public void nextRow() {
        row++;
    }

    public boolean hasNextRow() {
        // Example: with 3 rows this is true at rows -1, 0 and 1 and false at 2; an empty model
        // gives false at once.
        if (row < dataModel.getRowCount() - 1) {
            return true;
        } else {
            return false;
        }
    }

}
