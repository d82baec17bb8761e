/*
 * Presents the numeric columns of other column models as a timed matrix, with one separate column
 * supplying the row timestamps. The DataModel constructor sorts columns by name: the column whose
 * name equals timeColumn becomes the time column, and each other column goes through
 * addColumnModel, which drops any whose membership is not a Number type. The row count comes from
 * the time column alone, and cell reads delegate to the kept columns. The no-argument constructor
 * leaves the time column null, so setTimeColumnModel is needed before any row, time or dates-name
 * access.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.AbstractColumnModel;
import com.daltevex.data.column.ColumnModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Simple implementation of TimedMatrixModel, similar to SimpleMatrixModel.
 */
public class SimpleTimedMatrixModel extends AbstractTimedMatrixModel {
    private final List columns;
    private ColumnModel timeColumnModel;

    public SimpleTimedMatrixModel() {
        this.columns = new ArrayList();
    }

    public SimpleTimedMatrixModel(DataModel dataModel, String timeColumn) {
        this.columns = new ArrayList();
        for (int c = 0; c < dataModel.getColumnCount(); c++) {
            ColumnModel column = dataModel.getColumnModel(c);
            // If several columns share the name, the last one wins. If none matches, the time
            // column stays null.
            if (column.getName().equals(timeColumn)) {
                setTimeColumnModel(column);
            } else {
                addColumnModel(column);
            }
        }
    }

    public void setTimeColumnModel(ColumnModel timeColumnModel) {
        this.timeColumnModel = timeColumnModel;
    }

    public ColumnModel getTimestampColumnModel() {
        return timeColumnModel;
    }

    /**
     * Wraps the time column as Long milliseconds, converted on each read through getTimestamp, and
     * reports every row as available.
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
                return new Long(SimpleTimedMatrixModel.this.getTime(index));
            }

            public int getRowCount() {
                return timeColumnModel.getRowCount();
            }

            public boolean isAvailable(int index) {
                return true;
            }
        };
    }

    public void addColumnModel(ColumnModel column) {
        // Non-numeric columns are skipped silently, so column indices here can differ from those
        // of the source data model.
        if (Number.class.isAssignableFrom(column.getMembership())) columns.add(column);
    }

    @Override
    public Object getColumnName(int column) {
        return ((ColumnModel) columns.get(column)).getName();
    }

    public Object getDatesName() {
        return timeColumnModel.getName();
    }

    public boolean isAvailable(int row, int column) {
        return ((ColumnModel) columns.get(column)).isAvailable(row);
    }

    public long getTime(int row) {
        return getTimestamp(row).getTime();
    }

    public Date getTimestamp(int row) {
        // The time column must hold Date objects; anything else throws ClassCastException.
        return (Date) timeColumnModel.getObject(row);
    }

    public int getColumnCount() {
        return columns.size();
    }

    public int getRowCount() {
        return timeColumnModel.getRowCount();
    }

    public double getDouble(int row, int column) {
        // Relies on each kept column holding Number objects, which the membership check in
        // addColumnModel screens for.
        return ((Number) ((ColumnModel) columns.get(column)).getObject(row)).doubleValue();
    }
}
