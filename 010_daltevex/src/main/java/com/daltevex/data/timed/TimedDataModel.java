package com.daltevex.data.timed;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;

import java.util.Date;

/**
 * Defines a model for timed data.
 */
public interface TimedDataModel extends DataModel {

    /**
     * Returns the time of the given row as a Date.
     */
    public Date getTimestamp(int row);

    public ColumnModel getTimeColumnModel();
}
