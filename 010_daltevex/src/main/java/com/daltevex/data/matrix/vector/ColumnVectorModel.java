/*
 * Reads any column as doubles. Number values are unboxed, and other objects have their string form
 * parsed, with a parse failure giving NaN.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.column.ColumnModel;

/**
 * Reads a column from a data model and returns it as a vector.
 */
public class ColumnVectorModel extends AbstractVectorModel {
    private final boolean isNumber;
    private ColumnModel columnModel;

    public ColumnVectorModel(ColumnModel columnModel) {
        this.columnModel = columnModel;

        // Membership is checked once here, so getDouble keeps using the same branch afterwards.
        isNumber = Number.class.isAssignableFrom(columnModel.getMembership());
    }

    @Override
    public boolean isAvailable(int row) {
        return columnModel.isAvailable(row);
    }

    public double getDouble(int row) {
        if (isNumber) {
            return ((Number) columnModel.getObject(row)).doubleValue();
        }

        try {
            // For example, the string "2.5" gives 2.5 and "abc" gives NaN. Availability still
            // comes from the column, so an available row can yield NaN.
            return Double.valueOf(columnModel.getObject(row).toString()).doubleValue();
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public Object getName() {
        return columnModel.getName();
    }

    @Override
    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }

    public int getRowCount() {
        return columnModel.getRowCount();
    }
}
