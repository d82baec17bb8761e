/*
 * Splits a data model into one time column and the remaining data columns, keeping column models
 * from the source. Data columns are renumbered without the time column, and row count and
 * timestamps come from the time column. The time column is also offered as a column of Long
 * millisecond values.
 */
package com.daltevex.data.timed;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.AbstractColumnModel;
import com.daltevex.data.column.ColumnModel;

import java.util.Date;

/**
 * Simple implementation of a timed data model.
 */
public class SimpleTimedDataModel extends AbstractTimedDataModel {

    private final ColumnModel[] columns;
    private ColumnModel timeColumnModel;

    public SimpleTimedDataModel(DataModel dataModel, String timeColumn) {
        // Sized for exactly one time column; if no name matches, the last data column overflows
        // the array.
        columns = new ColumnModel[dataModel.getColumnCount() - 1];
        int counter = 0;
        for (int c = 0; c < dataModel.getColumnCount(); c++) {
            ColumnModel column = dataModel.getColumnModel(c);
            // If several columns share the name, the last one becomes the time column and the rest
            // are left out.
            if (column.getName().equals(timeColumn)) {
                timeColumnModel = column;
            } else {
                columns[counter] = column;
                counter++;
            }
        }
    }



    public Class getClass(int column) {
        return columns[column].getMembership();
    }

    public int getColumnCount() {
        return columns.length;
    }

    public Object getColumnName(int column) {
        return columns[column].getName();
    }

    public Object getObject(int row, int column) {
        return columns[column].getObject(row);
    }

    /**
     * The row count comes from the time column alone, so data columns are taken to have at least
     * as many rows.
     */
    public int getRowCount() {
        return timeColumnModel.getRowCount();
    }

    public boolean isAvailable(int row, int column) {
        return columns[column].isAvailable(row);
    }

    public Date getTimestamp(int row) {
        return (Date) timeColumnModel.getObject(row);
    }

    public long getTime(int row) {
        // The time column's values must be Date objects; this throws on null or on other types.
        return ((Date) timeColumnModel.getObject(row)).getTime();
    }

    /**
     * Each call builds a new view that converts timestamps to milliseconds on every read.
     */
    public ColumnModel getTimeColumnModel() {
        return new AbstractColumnModel() {

            public Class getMembership() {
                return Long.class;
            }

            public Object getName() {
                return timeColumnModel.getName();
            }

            public Object getObject(int index) {
                return new Long(getTime(index));
            }

            public int getRowCount() {
                return timeColumnModel.getRowCount();
            }

            public boolean isAvailable(int index) {
                // Every row is reported available, even though getObject would throw on a null
                // timestamp.
                return true;
            }
        };
    }
}
