/*
 * Combines rows of a table whose numeric cells are filled in different columns, using three
 * combinatorics models. Names are joined with the CONCATENATE choice, numeric cells take the MAX
 * choice, and each model is also given 0.1. The tests check how many combined rows come out, how
 * they are named, and which values they carry. A text cell missing from one row takes the value
 * from the other row.
 */
package com.daltevex.data.combinatorics;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;

import java.io.StringReader;

import org.junit.Test;

public class CombinatoricsTest {

    private final DataModel m = DataHelper.loadTxt(new StringReader(
            "Name\tA\tB\tC\nString\tDouble\tDouble\tDouble\nn1\t1\t\t\nn2\t\t2\t\nn3\t\t\t3\n"));

    @Test
    public void overlappingRowsCombineIntoRootsAndLeaves() {
        // The two flags choose between the leaf rows and the root rows of the same combination.
        DataModel leaves = new Combinatorics3DataModel(m, Combinatorics3DataModel.CONCATENATE, Combinatorics3DataModel.MAX, 0.1, true, false);
        assertEquals(3, leaves.getRowCount());
        assertEquals("n1, n2, n3", leaves.getObject(0, 0));
        // The n1, n2, n3 row takes C = 3 from n3.
        assertEquals(3.0, leaves.getObject(0, 3));
        DataModel roots = new Combinatorics3DataModel(m, Combinatorics3DataModel.CONCATENATE, Combinatorics3DataModel.MAX, 0.1, false, true);
        assertEquals(1, roots.getRowCount());
        assertEquals("n1, n2", roots.getObject(0, 0));
    }

    @Test
    public void pairsAreCombinedOnce() {
        DataModel pairs = new CombinatoricsDataModel(m, CombinatoricsDataModel.CONCATENATE, CombinatoricsDataModel.MAX, 0.1);
        // Three rows give three pairs.
        assertEquals(3, pairs.getRowCount());
        // The first pair carries B = 2 from n2.
        assertEquals(2.0, pairs.getObject(0, 2));
    }

    @Test(timeout = 20000)
    public void eachCombinationIsMadeOnce() {
        // Four source rows give 7 combined rows. The timeout makes a run that never ends fail
        // instead of hanging.
        DataModel rows = new Combinatorics2DataModel(DataHelper.loadTxt(new StringReader(
                "Id\tX\tY\tZ\nString\tDouble\tDouble\tDouble\np\t5\t\t\nq\t\t6\t\nr\t\t\t7\ns\t8\t9\t\n")),
                Combinatorics2DataModel.CONCATENATE, Combinatorics2DataModel.MAX, 0.1);
        assertEquals(7, rows.getRowCount());
        // Names in these combinations are joined with " + ".
        assertEquals("q + p + r", rows.getObject(3, 0));
        assertEquals("r + q + p + s", rows.getObject(6, 0));
        // Z is filled only in r, so its 7 is the maximum.
        assertEquals(7.0, rows.getObject(6, 3));
    }

    @Test
    public void aTextCellMissingInOneRowTakesThePresentValue() {
        DataModel t = DataHelper.loadTxt(new StringReader(
                "Name\tNote\tA\tB\tC\nString\tString\tDouble\tDouble\tDouble\nn1\t\t1\t\t\nn2\tp\t\t2\t\nn3\t\t\t\t3\n"));
        // Rows lacking the Note take the other row's value, whether first or second.
        assertEquals("p", new Combinatorics3DataModel(t, Combinatorics3DataModel.CONCATENATE, Combinatorics3DataModel.MAX, 0.1, true, false).getObject(0, 1));
        DataModel pairs = new CombinatoricsDataModel(t, CombinatoricsDataModel.CONCATENATE, CombinatoricsDataModel.MAX, 0.1);
        assertEquals("p", pairs.getObject(0, 1));
        assertEquals("p", pairs.getObject(2, 1));
        assertEquals("p", new Combinatorics2DataModel(t, Combinatorics2DataModel.CONCATENATE, Combinatorics2DataModel.MAX, 0.1).getObject(0, 1));
    }
}
