/*
 * Saves a Swing DefaultTableModel through the TableModelDataModel wrapper, with a semicolon
 * separator and a header line. It checks that null cells are written as the given ? marker.
 */
package com.daltevex.data.writer;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import javax.swing.table.DefaultTableModel;

import com.daltevex.data.DataHelper;

import org.junit.Test;

public class TableModelDataModelTest {

    @Test
    public void swingTableIsSavedWithNullsAsMissing() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{{"a", null}, {"b", 2}}, new Object[]{"A", "B"});
        StringWriter out = new StringWriter();
        DataHelper.saveCustom(new TableModelDataModel(table), out, ";", true, false, "?");
        // Line endings are normalized because the writer uses the platform separator.
        assertEquals("A;B\na;?\nb;2\n", out.toString().replace(System.lineSeparator(), "\n"));
    }
}
