package com.daltevex.data.row;

/**
 * Abstract adapter for data row models.
 */
public abstract class AbstractRowModel implements RowModel {

    /**
     * A row's objects are its columns, so both counts are the same.
     */
    public int getObjectCount() {
        return getColumnCount();
    }

}
