package com.daltevex.data.matrix.timed;

import com.daltevex.data.table.DataTable;
import com.daltevex.data.matrix.NumericMatrix;
import java.util.Date;

/**
 * Each row carries a timestamp; getTimeLabel gives the name of the time column.
 */
public interface TimedMatrix extends DataTable, NumericMatrix {
    Date getTimestamp(int row);

    Object getTimeLabel();
}
