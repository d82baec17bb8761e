package com.daltevex.data.column;

import com.daltevex.data.array.ArrayModel;

/**
 * What the interface ColumnModel is for?
 * Abstraction of a one-dimensional slice of a DataModel (Exposing all objects of a column)
 * What is the responsibility?
 * Return object membership (datatype) of a column
 * Returns object for a given row
 * Returns number of objects (number of rows)
 * Tells whether the content can be modified
 * Creates iterator for column
 */
public interface ColumnModel<O> extends ArrayModel {

    /**
     * Returns true, if and only if this ColumnModel has an object at the given row.
     *
     * @param rowIndex the row of this ColumnModel.
     * @return true, if and only if this ColumnModel has an object.
     */
    boolean isAvailable(int rowIndex);

    /**
     * Returns the object at the given row of this ColumnModel.
     *
     * @param rowIndex the row of this ColumnModel.
     * @return the object at the given row of the ColumnModel.
     */
    O getObject(int rowIndex);

    /**
     * Returns the name of this ColumnModel.
     *
     * @return the name of this ColumnModel.
     */
    Object getName();

    /**
     * Returns the membership class of this ColumnModel.
     *
     * @return the membership class of this ColumnModel.
     */
    Class getMembership();

    /**
     * Returns  the number of rows in this ColumnModel. 
     *
     * @return the number of rows in this ColumnModel. 
     */
    int getRowCount();

    /**
     * Returns true, if and only if this ColumnModel was designed to allow for
     * post-construction changes. 
     *
     * @return true, if and only if this ColumnModel was designed to be modified.
     */
    boolean isEditable();

    /**
     * Sets the object at the given row of this ColumnModel.
     *
     * @param rowIndex  the row of this ColumnModel.
     * @param object the object which to value to set.
     */
    void setObject(int rowIndex, O object);

    /**
     * Creates a ColumnIterator which can be used to visit all rows of this ColumnModel.
     *
     * @return the ColumnIterator for this ColumnModel.
     */
    ColumnIterator createColumnIterator();

}
