/*
 * Wraps three columns into one joined by value. For each row of the primary column, it finds the
 * foreign row holding an equal value and returns the data column's entry at that row, so the
 * foreign and data columns must line up by row position. The result has the primary column's row
 * count, and the data column's name and type.
 */
package com.daltevex.data.column;

/**
 * Maps the primary column to the secondary column.
 */
public class MergeColumnModel extends AbstractColumnModel {
    private final ColumnModel primary;
    private final ColumnModel foreign;
    private final ColumnModel data;

    public MergeColumnModel(ColumnModel primary, ColumnModel foreign, ColumnModel data) {
        this.data = data;
        this.foreign = foreign;
        this.primary = primary;
    }

    public Class getMembership() {
        return data.getMembership();
    }

    public Object getName() {
        return data.getName();
    }

    /**
     * Scans the foreign rows in order and stops at the first equal value. For example, primary
     * value 7 against foreign [3, 7, 7] returns data row 1. It gives null when nothing matches or
     * the primary row is unavailable.
     */
    public Object getObject(int index) {
        for (int row = 0; row < foreign.getRowCount(); row++) {
            if (primary.isAvailable(index) && foreign.isAvailable(row)) {
                Object o = foreign.getObject(row);
                if (primary.getObject(index).equals(o)) {
                    return data.getObject(row);
                }
            }
        }

        return null;
    }

    public int getRowCount() {
        return primary.getRowCount();
    }

    /**
     * Uses the same first-match search as getObject, so a row counts as available only when a
     * match exists and the data column has a value at the matching row.
     */
    public boolean isAvailable(int index) {
        for (int row = 0; row < foreign.getRowCount(); row++) {
            if (primary.isAvailable(index) && foreign.isAvailable(row)) {
                Object o = foreign.getObject(row);
                if (primary.getObject(index).equals(o)) {
                    return data.isAvailable(row);
                }
            }
        }

        return false;
    }
}
