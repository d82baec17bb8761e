/*
 * Tests SortDataModel on four rows in which two "Amy" rows are equal in every column: a stable
 * sort on one key, and a two-key sort that drops duplicates when its flag is false.
 */
package com.daltevex.data.sort;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;

import java.io.StringReader;

import org.junit.Test;

public class SortDataModelTest {

    private final DataModel m = DataHelper.loadTxt(new StringReader(
            "Name\tAge\nString\tInteger\nBob\t42\nAmy\t42\nEve\t7\nAmy\t42\n"));

    @Test
    public void sortsBySingleKeyKeepingTies() {
        // Sorted by Age, Eve (7) comes first; Bob and both Amys tie on 42, and Bob keeps his place
        // ahead of them.
        DataModel sorted = new SortDataModel(m, new SingleKeyRowComparator(1), true);
        assertEquals(4, sorted.getRowCount());
        assertEquals("Eve", sorted.getObject(0, 0));
        assertEquals("Bob", sorted.getObject(1, 0));
    }

    @Test
    public void withoutDuplicatesEqualRowsCollapse() {
        // Sorted by Age and then Name, the two identical Amy rows count as equal and collapse into
        // one, leaving Eve, Amy, Bob.
        DataModel sorted = new SortDataModel(m, new DualKeyRowComparator(1, 0), false);
        assertEquals(3, sorted.getRowCount());
        assertEquals("Eve", sorted.getObject(0, 0));
        assertEquals("Amy", sorted.getObject(1, 0));
        assertEquals("Bob", sorted.getObject(2, 0));
    }
}
