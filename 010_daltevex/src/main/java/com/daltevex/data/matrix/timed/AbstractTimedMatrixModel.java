/*
 * Gives timed matrix models three derived views built on the subclass's own methods: a Date-typed
 * column of timestamps, a Long-typed column of epoch times, and one vector per data column that
 * also carries its row times. Each view is an inner class that calls the enclosing model on every
 * access, so the views reflect the subclass's current data. The private accessors at the end let
 * these inner classes reach outer methods whose names they hide.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.data.column.AbstractColumnModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.vector.timed.AbstractTimedVectorModel;
import com.daltevex.data.matrix.vector.timed.TimedVectorModel;

import java.util.Date;

public abstract class AbstractTimedMatrixModel extends AbstractMatrixModel implements TimedMatrixModel {

    /**
     * @return a column model for the timestamp column
     */
    public ColumnModel getTimestampColumnModel() {
        return new TimestampColumnModel();
    }

    /**
     * Both column views report every row available and share the dates name. They differ only in
     * element class and in whether the Date or its millisecond value is returned.
     */
    private class TimestampColumnModel extends AbstractColumnModel {
        public Class getMembership() {
            return Date.class;
        }

        public Object getName() {
            return AbstractTimedMatrixModel.this.getDatesName();
        }

        public Object getObject(int index) {
            return AbstractTimedMatrixModel.this.getTimestamp(index);
        }

        public int getRowCount() {
            return AbstractTimedMatrixModel.this.getRowCount2();
        }

        public boolean isAvailable(int index) {
            return true;
        }
    }

    /**
     * @return a column model for the time column
     */
    public ColumnModel getTimeColumnModel() {
        return new TimeColumnModel();
    }

    private class TimeColumnModel extends AbstractColumnModel {
        public Class getMembership() {
            return Long.class;
        }

        public Object getName() {
            return AbstractTimedMatrixModel.this.getDatesName();
        }

        public Object getObject(int index) {
            return new Long(AbstractTimedMatrixModel.this.getTime(index));
        }

        public int getRowCount() {
            return AbstractTimedMatrixModel.this.getRowCount2();
        }

        public boolean isAvailable(int index) {
            return true;
        }
    }

    /**
     * @return a new TimedVectorModel corresponding to the column
     */
    public TimedVectorModel getTimedVectorModel(int column) {
        // Inside this anonymous class, the names getDouble, getRowCount, getTime, getTimestamp and
        // getTimeColumnModel refer to its own methods and hide the outer ones, so calls go through
        // the private accessors. A plain getTimeColumnModel() here would call itself.
        return new AbstractTimedVectorModel() {

            @Override
            public double getDouble(int index) {
                // The captured column index fixes which outer column this vector reads.
                return getDouble2(index, column);
            }

            public Object getName() {
                return getColumnName2(column);
            }

            public int getRowCount() {
                return AbstractTimedMatrixModel.this.getRowCount2();
            }

            public long getTime(int row) {
                return AbstractTimedMatrixModel.this.getTime2(row);
            }

            public Date getTimestamp(int row) {
                return AbstractTimedMatrixModel.this.getTimestamp2(row);
            }

            // Hands the vector the time column model, whose values are Long.
            public ColumnModel getTimeColumnModel() {
                return AbstractTimedMatrixModel.this.getTimeColumnModel2();
            }
        };
    }

    /**
     * Accessors for the inner classes to the outer model's values.
     */
    private double getDouble2(int row, int column) {
        return getDouble(row, column);
    }

    private int getRowCount2() {
        return getRowCount();
    }

    private Object getColumnName2(int column) {
        return getColumnName(column);
    }

    private long getTime2(int row) {
        return getTime(row);
    }

    private ColumnModel getTimeColumnModel2() {
        return getTimeColumnModel();
    }

    private Date getTimestamp2(int row) {
        return getTimestamp(row);
    }

}// :~
