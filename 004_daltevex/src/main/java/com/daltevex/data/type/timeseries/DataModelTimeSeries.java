/*
 * Views rows first to first+count-1 of a data model as a time series whose times come from one
 * column and values, of any type, from another. Time bounds are scanned once in the constructor,
 * so later changes to the model do not update them.
 */
package com.daltevex.data.type.timeseries;

import com.daltevex.data.DataModel;

/**
 * Time series based on a {@link DataModel}.
 *
 * @see DataModel
 */
public final class DataModelTimeSeries implements TimeSeries {

    private final DataModel dataModel;

    private final int timeColumn;

    private final int valueColumn;

    private Long minTime = Long.MAX_VALUE;

    private Long maxTime = Long.MIN_VALUE;


    private final int first;

    private final int count;

    public DataModelTimeSeries(DataModel dataModel, int timeColumn, int valueColumn) {
        // Spans all rows, using the row count the model reports at construction.
        this(dataModel, timeColumn, valueColumn, 0, dataModel.getRowCount());
    }

    public DataModelTimeSeries(DataModel dataModel, int timeColumn, int valueColumn, int first, int count) {
        this.dataModel = dataModel;
        this.timeColumn = timeColumn;
        this.valueColumn = valueColumn;
        this.first = first;
        this.count = count;

        // With count 0 nothing is scanned and getMinTime returns Long.MAX_VALUE, getMaxTime
        // Long.MIN_VALUE.
        for (int i = 0; i < this.count; i++) {
            final long time = getTime(i);
            if (time < minTime) {
                minTime = time;
            }
            if (time > maxTime) {
                maxTime = time;
            }
        }
    }

    public Class getType() {
        return dataModel.getClass(valueColumn);
    }

    public long getTime(int index) {
        // The time cell is cast to Number and truncated by longValue; a non-numeric cell throws
        // ClassCastException.
        return ((Number) dataModel.getObject(first + index, timeColumn)).longValue();
    }

    public Object getValue(int index) {
        return dataModel.getObject(first + index, valueColumn);
    }

    public int getItemCount() {
        return count;
    }

    public long getMinTime() {
        return minTime;
    }

    public long getMaxTime() {
        return maxTime;
    }

}
