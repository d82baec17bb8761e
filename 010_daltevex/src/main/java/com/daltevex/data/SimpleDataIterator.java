/*
 * Walks a DataModel cell by cell with a row and a column cursor. It reads the value, class and
 * column name at the current position, and hands out row or column iterators that start there.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnIterator;
import com.daltevex.data.column.DataModelColumnIterator;
import com.daltevex.data.row.DataModelRowIterator;
import com.daltevex.data.row.RowIterator;

/**
 * A SimpleDataIterator.
 */
public class SimpleDataIterator implements DataIterator {
    private int column;
    private int row;
    private final DataModel dataModel;


    public SimpleDataIterator (DataModel dataModel) {
        this.dataModel = dataModel;

        // Both cursors start before the first cell, so nextRow and nextColumn must each be called
        // once before any read.
        row = -1;
        column = -1;
    }

    public boolean isAvailable () {
        return dataModel.isAvailable(row, column);
    }

    public Object getObject () {
        return dataModel.getObject(row, column);
    }

    public Class getMembership () {
        return dataModel.getClass(column);
    }

    public Object getName () {
        return dataModel.getColumnName(column);
    }

    public void nextRow () {
        // Advancing the row does not reset the column cursor, and no method moves either cursor
        // back.
        ++row;
    }

    public void nextColumn () {
        ++column;
    }

    public boolean hasNextRow () {
        // Example: with 3 rows the cursor goes -1, 0, 1, 2, and this returns false once it reaches
        // 2, the last valid index.
        if (row < dataModel.getRowCount()-1) {
            return true;
        }

        return false;
    }

    public boolean hasNextColumn () {
        if (column < dataModel.getColumnCount()-1) {
            return true;
        }

        return false;
    }

    public RowIterator createRowIterator () {
        // The new iterator gets the current row index, which is -1 if nextRow was never called.
        return new DataModelRowIterator(dataModel, row);
    }

    public ColumnIterator createColumnIterator () {
        return new DataModelColumnIterator(dataModel, column);
    }
}
