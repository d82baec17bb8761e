/*
 * Read-only table addressed by row i and column j, with column lookup by name or localized name,
 * column classes, and views of one row or one column.
 */
package com.daltevex.data;

import com.daltevex.data.column2.Column;

import java.util.Locale;

public interface DataModel {
    boolean hasValueAt(int i, int j);

    Object getValueAt(int i, int j);

    Object getColumnName(int i);

    int indexOf(Object o);

    int indexOfLocalized(Object o, Locale locale);

    Class getColumnClass(int i);

    int getRowCount();

    int getColumnCount();

    Column getRow(int rowIndex);

    com.daltevex.data.column.Column getColumn(int columnIndex);
}
