/*
 * FormatColumnModel wraps one column of a model and returns its values as Strings produced by a
 * NumberFormat. It keeps the column's name and reports missing cells as unavailable.
 */
package com.daltevex.data.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;
import java.text.NumberFormat;
import java.util.Locale;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;

import org.junit.Test;

public class FormatColumnModelTest {

    @Test
    public void formatsTheColumnOfAModel() {
        DataModel m = DataHelper.loadTxt(new StringReader("Name\tPrice\nString\tDouble\na\t1234.5\nb\t\n"));
        // Fixing the US locale makes the grouping separator a comma whatever the default locale
        // is.
        ColumnModel column = new FormatColumnModel(m.getColumnModel(1), NumberFormat.getInstance(Locale.US));
        assertEquals("Price", column.getName());
        assertEquals(String.class, column.getMembership());
        assertEquals("1,234.5", column.getObject(0));
        // The missing price stays unavailable instead of being formatted.
        assertFalse(column.isAvailable(1));
    }
}
