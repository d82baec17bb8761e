package com.daltevex.data.row;

/**
 * Makes rows of a fixed set of columns from objects.
 */
public interface RowFactory {
    RowModel createRowModel(Object obj);

    Class getClass(int column);

    int getColumnCount();

    Object getName(int column);
}
