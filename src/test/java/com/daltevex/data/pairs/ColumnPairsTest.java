/*
 * Checks that ColumnPairs merges rows loaded from a tab table (names line, class line, data) whose
 * numeric columns fill each other's gaps. Number cells are taken from whichever row has them, and
 * text cells are joined or carried over.
 */
package com.daltevex.data.pairs;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataModels;

import java.io.StringReader;

import org.junit.Test;

public class ColumnPairsTest {

    @Test
    public void mergesSimilarRows() {
        // The rows share only column c: a is missing from the second row and b from the first, so
        // with these arguments they merge into one row.
        ColumnPairs p = new ColumnPairs(DataModels.load(new StringReader(
                "a\tb\tc\ts\nDouble\tDouble\tDouble\tString\n1\t\t4\tone\n\t2\t7\ttwo\n")), 0, 0, 0.3, true, false);
        assertEquals(1, p.getRowCount());
        assertEquals("s", p.getColumnName(3));
        assertEquals(1.0, p.getObject(0, 0));
        assertEquals(2.0, p.getObject(0, 1));
        assertEquals(7.0, p.getObject(0, 2));
        // Both texts are kept, joined with ", ".
        assertEquals("one, two", p.getObject(0, 3));
    }

    @Test
    public void textMissingOnOneSideIsTakenFromTheOther() {
        ColumnPairs p = new ColumnPairs(DataModels.load(new StringReader(
                "a\tb\ts\nDouble\tDouble\tString\n1\t\tone\n\t2\t\n")), 0, 0, 0.3, true, false);
        // With the second text missing, the merged cell holds "one" alone, with no separator.
        assertEquals("one", p.getObject(0, 2));
    }
}
