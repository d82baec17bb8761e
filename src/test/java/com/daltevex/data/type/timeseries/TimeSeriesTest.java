/*
 * Checks that time series bounds track the smallest and largest time and value whatever the order
 * in which values are added. It also checks that DataModelNumericalTimeSeries reads times and
 * values from two columns over a range of rows.
 */
package com.daltevex.data.type.timeseries;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import com.daltevex.data.DataHelper;

import org.junit.Test;

public class TimeSeriesTest {

    @Test
    public void boundsFollowValuesAddedOutOfOrder() {
        DoubleNumericalTimeSeries s = new DoubleNumericalTimeSeries();
        s.addValue(10L, 2.0);
        // This value is added after a later time, so the minimum must move back to 5 and 1.0.
        s.addValue(5L, 1.0);
        assertEquals(5L, s.getMinTime());
        assertEquals(10L, s.getMaxTime());
        assertEquals(1.0, s.getMinValue(), 0);
        assertEquals(2.0, s.getMaxValue(), 0);
    }

    @Test
    public void tableColumnsAsTimeSeries() {
        // Time comes from column 0 and value from column 1. The range 1, 2 takes the rows with
        // times 100 and 200 and leaves out 300, so there are two items and the latest time is 200.
        NumericalTimeSeries s = new DataModelNumericalTimeSeries(DataHelper.loadTxt(new StringReader(
                "Time\tPrice\nLong\tDouble\n300\t4.5\n100\t2.5\n200\t9.0\n")), 0, 1, 1, 2);
        assertEquals(2, s.getItemCount());
        assertEquals(100L, s.getMinTime());
        assertEquals(200L, s.getMaxTime());
        assertEquals(9.0, s.getMaxValue().doubleValue(), 0);
        assertEquals(Double.class, s.getType());
    }
}
