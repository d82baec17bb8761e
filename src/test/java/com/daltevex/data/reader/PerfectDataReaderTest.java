/*
 * Tests the text and sheet readers through DataHelper.load: detecting a class line, delimiters and
 * quoting, files without headers, multi-line headers, sheets with and without a names row, and how
 * sheet numbers turn into column types. Each test builds its input in memory or in a temp file and
 * checks classes, values and availability in the loaded model.
 */
package com.daltevex.data.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.header.HeaderModel;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.util.ole.biff.sheet.SimpleSheetModel;

import org.junit.Test;

public class PerfectDataReaderTest {

    @Test
    public void classLineIsDetectedAndTheDelimiterHonoured() {
        // The ';' delimiter is passed directly, and the first boolean says the first line holds
        // column names.
        PerfectDataReader reader = new PerfectDataReader(new StringReader("a;b\nDouble;String\n1.5;\"x;y\"\n2;\n"), ';', true, false, "String");
        // "Double;String" is recognised as a line of class names.
        assertTrue(reader.isHasClassHeader());
        DataModel m = DataHelper.load(reader);
        assertEquals(Double.class, m.getClass(0));
        assertEquals(1.5, m.getObject(0, 0));
        // The quoted field keeps the delimiter inside it, and the quotes are removed.
        assertEquals("x;y", m.getObject(0, 1));
        // The empty field after the last ';' loads as unavailable.
        assertFalse(m.isAvailable(1, 1));
    }

    @Test
    public void withoutClassLineTheSecondLineIsData() {
        // "1" and "q" are not class names, so the second line stays data and both columns load as
        // String.
        PerfectDataReader reader = new PerfectDataReader(new StringReader("a\tb\n1\tq\n2\tr\n3\ts\n"), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
        assertFalse(reader.isHasClassHeader());
        DataModel m = DataHelper.load(reader);
        assertEquals(String.class, m.getClass(0));
        assertEquals("1", m.getObject(0, 0));
        assertEquals("q", m.getObject(0, 1));
    }

    @Test
    public void withoutHeadersRowsKeepTheirOrder() {
        // Without headers, columns get generated names and every line becomes data, in file order.
        DataModel m = DataHelper.load(new PerfectDataReader(new StringReader("1\tx\n2\ty\n3\tz\n"), TokenizerFactory.getTabDelimitedInstance(), false, false, "String"));
        assertEquals("Column 0", m.getColumnName(0));
        assertEquals(3, m.getRowCount());
        assertEquals("1", m.getObject(0, 0));
        assertEquals("2", m.getObject(1, 0));
        assertEquals("z", m.getObject(2, 1));
    }

    @Test
    public void genericReaderJoinsMultilineHeaders() {
        // Two name lines come before the class line, and their values stack into one header per
        // column.
        DataModel m = DataHelper.load(new GenericDataReader(new StringReader("Price\nEUR\tNote\nDouble\tString\n2.5\tpen\n"),
                '\t', true, true, "String", 0, Integer.MAX_VALUE, 2, new com.daltevex.data.typemap.DefaultTypemapModel()));
        HeaderModel header = (HeaderModel) m.getColumnName(0);
        assertEquals(2, header.getLineCount());
        assertEquals("EUR", header.getLine(1));
        // Only one column is built, and its header holds "Price" above "EUR".
        assertEquals(1, m.getColumnCount());
        assertEquals(2.5, m.getObject(0, 0));
    }

    @Test
    public void sheetWithoutClassRowStartsRightAfterTheNames() {
        // Row 0 holds the name and rows 1 and 2 the data; there is no class row.
        SimpleSheetModel sheet = new SimpleSheetModel();
        sheet.setString(0, 0, "Name");
        sheet.setString(1, 0, "Bolt");
        sheet.setString(2, 0, "Nut");
        // With names on and the class row off, data begins at sheet row 1, right after the names.
        DataModel m = DataHelper.load(new SheetDataReader(sheet, true, false, "String", 0, Integer.MAX_VALUE, 1, new DefaultTypemapModel()));
        assertEquals(2, m.getRowCount());
        assertEquals("Bolt", m.getObject(0, 0));
        assertEquals("Nut", m.getObject(1, 0));
        // Without names either, the first row is data.
        m = DataHelper.load(new SheetDataReader(sheet, false, false, "String", 0, Integer.MAX_VALUE, 1, new DefaultTypemapModel()));
        assertEquals(3, m.getRowCount());
        assertEquals("Name", m.getObject(0, 0));
    }

    /** Sheet numbers are Doubles: a whole one loads into an Integer column, other columns keep them as before. */
    @Test
    public void sheetNumbersTakeTheColumnType() {
        // Row 0 holds names, row 1 class names, and rows 2 and 3 the numbers 7 and 0.5 in every
        // column, so model row 0 is sheet row 2.
        SimpleSheetModel sheet = new SimpleSheetModel();
        String[] names = {"Count", "Weight", "Code"};
        String[] types = {"Integer", "Double", "String"};
        for (int c = 0; c < 3; c++) {
            sheet.setString(0, c, names[c]);
            sheet.setString(1, c, types[c]);
            sheet.setNumber(2, c, 7);
            sheet.setNumber(3, c, 0.5);
        }
        DataModel m = DataHelper.load(new SheetDataReader(sheet));
        assertEquals(7, m.getObject(0, 0));
        // 0.5 is not whole, so the Integer column marks it unavailable.
        assertFalse(m.isAvailable(1, 0));
        assertEquals(7.0, m.getObject(0, 1));
        assertEquals(0.5, m.getObject(1, 1));
        // The String column receives the Double's text, "7.0", not "7".
        assertEquals("7.0", m.getObject(0, 2));
    }

    /** A one-line .dat file, read as Cartorama's Open data reads it: the pre-read first row is kept. */
    @Test
    public void genericReaderKeepsTheOnlyRowOfAHeaderlessFile() throws Exception {
        File dat = File.createTempFile("one", ".dat");
        dat.deleteOnExit();
        // The writer is closed before reading, so the single line is on disk when the reader opens
        // the file.
        FileWriter writer = new FileWriter(dat);
        writer.write("3 4\n");
        writer.close();
        FileReader reader = new FileReader(dat);
        // Space delimiter, with no names and no class line, so "3 4" is the only row.
        DataModel m = DataHelper.load(new GenericDataReader(reader, ' ', false, false));
        reader.close();
        assertEquals(1, m.getRowCount());
        assertEquals("4", m.getObject(0, 1));
    }
}
