/*
 * PivotTable turns a long table, with one row per run and tick, into a wide table with one row per
 * run. Each tick value gets its own block of columns, named with that tick.
 */
package com.daltevex.data.convert;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;

import java.io.StringReader;

import org.junit.Test;

public class PivotTableTest {

    @Test
    public void runsBecomeWideRows() {
        DataModel t = DataModels.load(new StringReader(
                "run\ttick\tval\nInteger\tInteger\tString\n1\t10\ta\n1\t20\tb\n2\t10\tc\n2\t20\td\n"));
        PivotTable p = new PivotTable(null, t, "run", "tick");
        assertEquals(2, p.getRowCount());
        // Two tick blocks of three columns give 6, and column 5 holds val for tick 20.
        assertEquals(6, p.getColumnCount());
        assertEquals("val 20", p.getColumnName(5));
        assertEquals("d", p.getObject(1, 5));
        // Column 0 holds the run.
        assertEquals(2, p.getObject(1, 0));
        p = new PivotTable(null, DataModels.load(new StringReader(
                "run\ttick\tval\nInteger\tInteger\tString\n1\t10\ta\n2\t10\tc\n2\t20\td\n")), "run", "tick");
        // Groups of unequal size: the shorter one has no second block.
        assertEquals(6, p.getColumnCount());
        assertEquals("val 20", p.getColumnName(5));
        // Run 1 has no tick-20 row, so its cell in that block is null.
        assertEquals(null, p.getObject(0, 5));
        assertEquals("d", p.getObject(1, 5));
    }
}
