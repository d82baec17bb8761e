/*
 * Turns a numeric column into Date values when they are read, keeping the source's name, row count
 * and availability.
 */
package com.daltevex.data.column;

import java.util.Date;

public class LongDateColumnModel extends AbstractColumnModel {

    private final ColumnModel columnModel;

    public LongDateColumnModel(ColumnModel columnModel) {
        this.columnModel = columnModel;
    }

    public Class getMembership() {
        return Date.class;
    }

    public Object getName() {
        return columnModel.getName();
    }

    public Object getObject(int rowIndex) {
        // A null cell can't be unboxed and throws NullPointerException, so callers check
        // isAvailable first.
        long longValue = ((Number) columnModel.getObject(rowIndex)).longValue();
        // Values below this threshold are treated as seconds, larger ones as milliseconds
        if (longValue < 9999999999L) {
            // Example: 1,000,000,000 becomes Date(1,000,000,000,000 ms), while 10,000,000,000 is
            // used as milliseconds unchanged.
            return new Date(longValue * 1000);
        } else {
            return new Date(longValue);
        }
    }

    public int getRowCount() {
        return columnModel.getRowCount();
    }

    public boolean isAvailable(int rowIndex) {
        return columnModel.isAvailable(rowIndex);
    }
}
