/*
 * Builds a dimension tree from a hierarchy table in which each row gives a parent row index (-1
 * for the root), data row indices and a name. It checks that FilteredDataView selects data rows
 * through a node, and that DimensionTreeModel finds child positions.
 */
package com.daltevex.database.multidim;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;

import java.io.StringReader;

import org.junit.Test;

public class FilteredDataViewTest {

    @Test
    public void dimensionTreeSelectsRows() {
        // EU has parent -1 and data rows 0 and 1. CH has parent 0, which is EU's row, and data row
        // 0.
        DataModel rows = DataModels.load(new StringReader("Parent\tIndices\tName\n"
                + "Integer\tcom.daltevex.FundOScope.vector.SimpleIntegerVectorModel\tString\n-1\t0,1\tEU\n0\t0\tCH\n"));
        DataModel data = DataModels.load(new StringReader("city\nString\nZurich\nParis\n"));
        DimensionNode root = DimensionTreeBuilder.build(rows, "Rows");
        DimensionNode eu = root.getChild(0);
        assertEquals(1, eu.childCount());
        FilteredDataView view = new FilteredDataView(data, eu, null);
        // EU's own rows 0 and 1 come first, then CH's row 0, giving Zurich, Paris, Zurich.
        assertEquals(3, view.getRowCount());
        assertEquals("Paris", view.getObject(1, 0));
        assertEquals("Zurich", view.getObject(2, 0));
        DimensionTreeModel tree = new DimensionTreeModel(root);
        assertEquals(0, tree.getIndexOfChild(eu, eu.getChild(0)));
        // root is not a child of EU, so the index is -1.
        assertEquals(-1, tree.getIndexOfChild(eu, root));
    }
}
