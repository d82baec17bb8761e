/*
 * Views a block of rows of a data model as a numerical time series, one column giving times and
 * another giving values. Rows first to first+count-1 are read through getTime and getValue, which
 * offset the index by first. Time bounds, and value bounds when the value column's class is a
 * Number type, are computed once in the constructor, so later edits to the model leave them
 * unchanged.
 */
package com.daltevex.data.type.timeseries;

import com.daltevex.data.DataModel;

/**
 * Time series based on a {@link DataModel}.
 *
 * @see DataModel
 */
public final class DataModelNumericalTimeSeries implements NumericalTimeSeries {

    private final DataModel dataModel;

    private final int timeColumn;

    private final int valueColumn;

    private Long minTime = Long.MAX_VALUE;

    private Long maxTime = Long.MIN_VALUE;

    private Number minValue;

    private Number maxValue;

    private final int first;

    private final int count;

    public DataModelNumericalTimeSeries(DataModel dataModel, int timeColumn, int valueColumn) {
        // Covers every row from 0, using the row count the model reports at construction.
        this(dataModel, timeColumn, valueColumn, 0, dataModel.getRowCount());
    }

    public DataModelNumericalTimeSeries(DataModel dataModel, int timeColumn, int valueColumn, int first, int count) {
        this.dataModel = dataModel;
        this.timeColumn = timeColumn;
        this.valueColumn = valueColumn;
        this.first = first;
        this.count = count;

        // With count 0 the bounds keep their starting values, Long.MAX_VALUE for min and
        // Long.MIN_VALUE for max.
        for (int i = 0; i < this.count; i++) {
            final long time = getTime(i);
            if (time < minTime) {
                minTime = time;
            }
            if (time > maxTime) {
                maxTime = time;
            }
        }

        // For a non-numeric column both value bounds stay null.
        if (Number.class.isAssignableFrom(dataModel.getClass(valueColumn))) {
            for (int i = 0; i < this.count; i++) {
                final Number value = (Number) getValue(i);

                // Comparison uses doubleValue but the original Number is stored, so a column of
                // Integers keeps Integer bounds.
                if (minValue == null || value.doubleValue() < minValue.doubleValue()) {
                    minValue = value;
                }
                if (maxValue == null || value.doubleValue() > maxValue.doubleValue()) {
                    maxValue = value;
                }
            }
        }
    }

    public Class getType() {
        return dataModel.getClass(valueColumn);
    }

    public long getTime(int index) {
        // The time cell must hold a Number; its longValue is the time, with any fraction
        // truncated.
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

    public Number getMinValue() {
        return minValue;
    }

    public Number getMaxValue() {
        return maxValue;
    }

}
