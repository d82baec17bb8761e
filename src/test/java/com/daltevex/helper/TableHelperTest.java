/*
 * Checks TableHelper.getColumnStatistics on DefaultTableModel columns: numeric minimum and maximum
 * with NaN ignored, a null minimum for a column of strings, and Dates compared by their
 * millisecond time.
 */
package com.daltevex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableHelperTest {

    @Test
    public void statisticsSkipNaN() {
        // The column mixes Integer and Double cells: 3 and 1.5 must give min 1.5 and max 3, so the
        // NaN row must not count.
        DefaultTableModel tm = new DefaultTableModel(new Object[][]{{"x", 3}, {"y", 1.5}, {"z", Double.NaN}}, new Object[]{"Name", "Value"});
        TableHelper.ColumnStatistics stat = TableHelper.getColumnStatistics(tm, 1);
        assertEquals(1.5, stat.getMin().doubleValue(), 0);
        assertEquals(3, stat.getMax().doubleValue(), 0);
        assertNull(TableHelper.getColumnStatistics(tm, 0).getMin());
    }

    @Test
    public void datesCountByTheirTime() {
        DefaultTableModel tm = new DefaultTableModel(new Object[][]{{new Date(2000)}, {new Date(1000)}}, new Object[]{"When"});
        TableHelper.ColumnStatistics stat = TableHelper.getColumnStatistics(tm, 0);
        // The expected values are Long, so the statistics report a Date as its getTime value
        // rather than as the Date itself.
        assertEquals(1000L, stat.getMin());
        assertEquals(2000L, stat.getMax());
    }
}
