/*
 * Describes a row as indexed columns, each with a value, an availability flag, a name and a class.
 */
package com.daltevex.data.row;

import com.daltevex.data.array.ArrayModel;

/**
 * Defines a model for data rows.
 */
public interface RowModel extends ArrayModel {

    boolean isAvailable(int column);
    
    Object getObject(int column);

    int getColumnCount();

    Object getName(int column);

    /**
     * Gives the declared class of the column's values.
     */
    Class getMembership(int column);

    RowIterator createRowIterator();
}
