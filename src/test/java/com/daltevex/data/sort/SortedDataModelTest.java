/*
 * Tests SortedDataModel with TwoColumnComparator(2, 0), which sorts by grp and then label, once
 * keeping ties and once dropping them.
 */
package com.daltevex.data.sort;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;

import java.io.StringReader;

import org.junit.Test;

public class SortedDataModelTest {
    private final DataModel m = DataModels.load(new StringReader(
            "label\tn\tgrp\nString\tInteger\tString\nfoo\t1\tB\nbar\t2\tA\nbaz\t3\tB\nbar\t4\tA\n"));

    @Test
    public void sortsByTwoColumns() {
        // Order: A/bar (n 2), A/bar (n 4), B/baz, B/foo; the two bar rows tie on both keys and
        // keep their input order.
        SortedDataModel s = new SortedDataModel(m, new TwoColumnComparator(2, 0), true);
        assertEquals(4, s.getRowCount());
        assertEquals("bar", s.getObject(0, 0));
        assertEquals(2, s.getObject(0, 1));
        assertEquals("foo", s.getObject(3, 0));
    }

    @Test
    public void dropsTiesWithoutDuplicates() {
        // n is not a key, so the second bar row counts as a duplicate and is dropped, which moves
        // baz to index 1.
        SortedDataModel s = new SortedDataModel(m, new TwoColumnComparator(2, 0), false);
        assertEquals(3, s.getRowCount());
        assertEquals("baz", s.getObject(1, 0));
    }
}
