/*
 * Checks a relation that finds, for each row of a secondary table, the primary row with an equal
 * key. The relation then exposes the primary columns through the secondary rows.
 */
package com.daltevex.geo.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.row.SimpleRowModel;

import org.junit.Test;

public class SimpleRelationModelTest {

    /**
     * Builds a row-major table in which every row shares the given names and classes.
     */
    static DataModel table(Object[] names, Class[] classes, Object[]... rows) {
        RowMajorDataModel model = new RowMajorDataModel(names, classes);
        for (Object[] row : rows) {
            model.addRowModel(new SimpleRowModel(row, classes, names));
        }
        return model;
    }

    @Test
    public void eachSecondaryRowShowsItsFirstMatchingPrimaryRow() {
        DataModel primary = table(new Object[]{"ID", "NAME"}, new Class[]{Integer.class, String.class}, new Object[]{1, "one"}, new Object[]{2, "two"});
        DataModel secondary = table(new Object[]{"ID"}, new Class[]{Integer.class}, new Object[]{2}, new Object[]{1}, new Object[]{3});
        SimpleRelationModel relation = new SimpleRelationModel(primary.getColumnModel(0), secondary.getColumnModel(0), primary);
        assertEquals(3, relation.getRowCount());
        assertEquals(1, relation.getPrimaryRow(0));
        assertEquals(0, relation.getPrimaryRow(1));
        // Keys 2, 1 and 3 find primary rows 1, 0 and none (−1). Row 0 then reads column 1 of
        // primary row 1, and the unmatched row reports its cells as unavailable.
        assertEquals(-1, relation.getPrimaryRow(2));
        assertEquals("two", relation.getObject(0, 1));
        assertFalse(relation.isAvailable(2, 1));
    }
}
