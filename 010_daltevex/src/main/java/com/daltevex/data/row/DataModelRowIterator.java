/*
 * Walks the columns of one fixed row of a data model, reading each cell's value and availability
 * and each column's class and name straight from the model at the current column. The cursor
 * starts before the first column, so callers must call nextColumn before any read.
 */
package com.daltevex.data.row;

import com.daltevex.data.DataModel;

/**
 * Implementation of a row iterator for a row that represents the row of a data model.
 */
public class DataModelRowIterator implements RowIterator {

    private int column;
    private final int row;
    private final DataModel dataModel;

    public DataModelRowIterator(DataModel dataModel, int row) {
        this.dataModel = dataModel;
        this.row = row;
        // Minus one means no column is current yet; the first nextColumn moves to column 0.
        column = -1;
    }

    public boolean isAvailable() {
        return dataModel.isAvailable(row, column);
    }

    public Object getObject() {
        return dataModel.getObject(row, column);
    }

    public Class getMembership() {
        return dataModel.getClass(column);
    }

    public Object getName() {
        return dataModel.getColumnName(column);
    }

    public void nextColumn() {
        column++;
    }

    public boolean hasNextColumn() {
        // With 3 columns this is true for column -1, 0 and 1, and false once the cursor is on
        // column 2.
        if (column < dataModel.getColumnCount() - 1) {
            return true;
        } else {
            return false;
        }
    }
}
