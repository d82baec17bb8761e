package com.daltevex.data.column;

/**
 * The ColumnIterator allows to access all objects of a column one
 * at a time.
 */
public interface ColumnIterator {

    /**
     * Returns true, if the current row of this ColumnModel has an object.
     *
     * @return true, if the current row of this ColumnModel has an object.
     */
    boolean isAvailable();

    /**
     * Returns the object at the current row of this ColumnModel.
     *
     * @return the object at the current row of this ColumnModel.
     */
    Object getObject();

    /**
     * Advance to the next row of this ColumnModel.
     */
    void nextRow();

    /**
     * Returns true, if there is a next row of this ColumnModel.
     *
     * @return true, if there is a next row of this ColumnModel.
     */
    boolean hasNextRow();

}
