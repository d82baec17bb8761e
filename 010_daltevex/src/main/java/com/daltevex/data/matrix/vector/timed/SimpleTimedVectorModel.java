/*
 * Pairs a vector of values with a column of timestamps. Values, name and row count come from the
 * vector, and times are read from the column's row objects as Dates.
 */
package com.daltevex.data.matrix.vector.timed;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.vector.VectorModel;

import java.util.Date;

public class SimpleTimedVectorModel extends AbstractTimedVectorModel {

    /**
     * Each row object here must be a Date, because getTime and getTimestamp cast it directly.
     */
    private final ColumnModel timestamps;
    private final VectorModel vectorModel;

    public SimpleTimedVectorModel(ColumnModel timestamps, VectorModel vectorModel) {
        this.timestamps = timestamps;
        this.vectorModel = vectorModel;
    }

    @Override
    public double getDouble(int index) {
        return vectorModel.getDouble(index);
    }

    public Object getName() {
        return vectorModel.getName();
    }

    public int getRowCount() {
        return vectorModel.getRowCount();
    }

    /**
     * Milliseconds since the epoch, taken from the row's Date.
     */
    public long getTime(int row) {
        return ((Date) timestamps.getObject(row)).getTime();
    }

    public Date getTimestamp(int row) {
        return (Date) timestamps.getObject(row);
    }

    public ColumnModel getTimeColumnModel() {
        return timestamps;
    }
}
