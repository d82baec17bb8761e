package com.daltevex.data.row;

/**
 * Visits the columns of one row one at a time. It starts before the first column, so nextColumn
 * comes before the first read.
 */
public interface RowIterator {
    boolean isAvailable();

    Object getObject();

    Class getMembership();

    Object getName();

    void nextColumn();

    boolean hasNextColumn();
}
