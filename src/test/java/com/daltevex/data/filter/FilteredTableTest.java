/*
 * Filters a small table with FilteredTable and splits it into groups with GroupedDatabaseModel. A
 * row filter keeps only matching rows, a cell filter keeps only the accepted columns, and build()
 * must run before the result is read. The grouped model gives one data model per distinct value of
 * the chosen column.
 */
package com.daltevex.data.filter;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;
import com.daltevex.data.column.Column;
import com.daltevex.data.column.TableColumn;
import com.daltevex.database.GroupedDatabaseModel;

import java.io.StringReader;

import org.junit.Test;

public class FilteredTableTest {
    private final DataModel m = DataModels.load(new StringReader(
            "grp\tx\nString\tDouble\nA\t1\nB\t2\nA\t3\n"));

    @Test
    public void comparisonFilterKeepsEqualRows() {
        FilteredTable f = new FilteredTable(m);
        f.addRowFilter(new ComparisonFilter(3, m, "grp", "A"));
        f.build();
        assertEquals(2, f.getRowCount());
        // Row 1 is the second A row, whose x is 3.
        assertEquals(3.0, f.getObject(1, 1));
    }

    @Test
    public void cellFilterDropsColumns() {
        FilteredTable f = new FilteredTable(m);
        f.addCellFilter(new CellFilter() {
            public boolean accepts(Column c) {
                // Only the Double column x passes, so grp is dropped.
                return c.getType() == Double.class;
            }
        });
        f.build();
        assertEquals(1, f.getColumnCount());
        assertEquals("x", f.getColumnName(0));
        // A cell filter removes columns but keeps every row.
        assertEquals(3, f.getRowCount());
    }

    @Test
    public void groupedModelSplitsByValue() {
        GroupedDatabaseModel g = new GroupedDatabaseModel(m, new TableColumn(m, 0));
        // grp has two distinct values, A and B.
        assertEquals(2, g.getDataModelCount());
        assertEquals(2, g.getDataModel("A").getRowCount());
        // Group B holds the single row whose x is 2.
        assertEquals(2.0, g.getDataModel("B.txt").getObject(0, 1));
    }
}
