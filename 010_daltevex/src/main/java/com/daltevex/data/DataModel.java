/*
 * Table view addressed by row and column index, with per-column names and classes, an availability
 * test for missing cells, name-to-index lookup, and factories for iterators and single row or
 * column models.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnIterator;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.row.RowModel;

import java.util.Locale;

public interface DataModel {
    boolean isAvailable(int row, int column);

    Object getObject(int row, int column);

    Object getColumnName(int column);

    int getColumnIndex(Object name);

    int getLocalizedColumnIndex(Object name, Locale locale);

    Class getClass(int column);

    int getRowCount();

    int getColumnCount();

    DataIterator createDataIterator();

    ColumnIterator createColumnIterator(int column);

    RowModel getRowModel(int row);

    ColumnModel getColumnModel(int column);
}
