package com.daltevex.data.matrix.timed;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.vector.timed.TimedVectorModel;
import com.daltevex.data.timed.TimedDataModel;

import java.util.Date;

/**
 * The interface for timed matrix models.
 * Timed matrix models are matrix models with an additional associated time or date column.
 * Each row of the timed matrix corresponds to a date/time in the column, which is
 * accessible via getTimestamp(int) and getTime(int) methods.
 */
public interface TimedMatrixModel extends MatrixModel, TimedDataModel {

    /**
     * Return the date/time associated to the given row.
     * @param row the row in the timed matrix
     * @return the timestamp in the corresponding row of the timed matrix
     */
    Date getTimestamp(int row);

    /**
     * Return the time associated to the given row.
     * @param row the row in the timed matrix
     * @return the time in the corresponding row of the timed matrix
     */
    long getTime(int row);

    /**
     * Return the column model of the timestamp column.
     *
     * @return the column model of the timestamp column
     */
    ColumnModel getTimestampColumnModel();

    /**
     * Return a timed vector which gives a representation of the given column in this timed matrix.
     *
     * @param column the column in the timed matrix
     * @return a timed vector with the date and the values of the given column
     */
    TimedVectorModel getTimedVectorModel(int column);

    /**
     * Return the name of the date column, similar to getColumnName(int)
     *
     * @return the name of the date column
     * @see MatrixModel#getColumnName
     */
    Object getDatesName();
}
