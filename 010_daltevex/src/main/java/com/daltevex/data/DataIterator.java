/*
 * Cursor over a data grid that reports the current cell's availability, value, getMembership class
 * and name, advances by row or column, and spawns row and column iterators.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnIterator;
import com.daltevex.data.row.RowIterator;

public interface DataIterator {
    boolean isAvailable();

    Object getObject();

    Class getMembership();

    Object getName();

    void nextRow();

    void nextColumn();

    boolean hasNextRow();

    boolean hasNextColumn();

    RowIterator createRowIterator();

    ColumnIterator createColumnIterator();
}
