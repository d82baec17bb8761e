/*
 * Compares an old and a new table, both loaded from tab-separated text whose first two lines give
 * column names and types, and matches their rows on the "Id" column. DiffDataModel keeps only the
 * new rows with unmatched keys. FullDiffDataModel pairs rows by key, counts the matches and the
 * mismatches, and shows each column's marker and values either side by side or stacked.
 */
package com.daltevex.data;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

public class DiffDataModelTest {

    private final DataModel old = DataHelper.loadTxt(new StringReader("Id\tName\tPrice\nInteger\tString\tDouble\n1\tBolt\t0.2\n2\tNut\t0.5\n"));
    /**
     * Against old, Id 2's price changes from 0.5 to 0.6, Id 3 (Gear) is added, and Id 1 is
     * unchanged but moved to the end.
     */
    private final DataModel neu = DataHelper.loadTxt(new StringReader("Id\tName\tPrice\nInteger\tString\tDouble\n2\tNut\t0.6\n3\tGear\t4\n1\tBolt\t0.2\n"));

    @Test
    public void diffKeepsTheNewRowsWhoseKeyIsNotInTheOld() {
        DataModel diff = new DiffDataModel(old, neu, "Id");
        // Only Id 3 is absent from the old table, so it is the single row.
        assertEquals(1, diff.getRowCount());
        assertEquals("Gear", diff.getObject(0, 1));
    }

    @Test
    public void fullDiffListsChangedCells() {
        FullDiffDataModel single = new FullDiffDataModel(old, neu, "Id");
        // Ids 1 and 2 appear in both tables, and only Id 2 has a changed cell.
        assertEquals(2, single.getNumberOfCommonFunds());
        assertEquals(1, single.getNumberOfDifferentFunds());
        // Three old columns, each with three diff columns, give 9.
        assertEquals(9, single.getColumnCount());
        // Columns per old column: marker, old value, new value.
        assertEquals("", single.getObject(0, 3));
        // Row 0 is Id 2: the Name marker at column 3 is empty, and the Price marker at column 6
        // flags the change.
        assertEquals("no match", single.getObject(0, 6));
        assertEquals(0.5, single.getObject(0, 7));
        assertEquals(0.6, single.getObject(0, 8));

        FullDiffDataModel multi = new FullDiffDataModel(old, neu, "Id", FullDiffDataModel.MULTI_LINE);
        // In multi-line form the differing row is stacked over three lines, with row 1 holding the
        // new Price and row 2 its marker.
        assertEquals(3, multi.getRowCount());
        assertEquals(0.6, multi.getObject(1, 2));
        assertEquals("no match", multi.getObject(2, 2));
    }
}
