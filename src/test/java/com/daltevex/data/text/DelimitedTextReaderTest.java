/*
 * Tests DelimitedTextReader and TokenizedTableReader through the TableReader cursor. getValue and
 * getColumnType describe the columns from the header lines, nextRow moves to the next data line,
 * and successive readValue calls return that line's cells in order. The optional header lines are
 * a name line and a type line. Without a type line cells stay String; with one they are converted,
 * and unparsable text such as N/A becomes null.
 */
package com.daltevex.data.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.strings.StringArray;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.junit.Test;

public class DelimitedTextReaderTest {

    @Test
    public void readsQuotedFieldsWithoutHeader() {
        // The quotes are removed, and the trailing separator yields a third, empty cell that reads
        // as null.
        TableReader r = new DelimitedTextReader(new StringReader("a;\"b\";\n"), ';', false, false, "String", 0, Integer.MAX_VALUE);
        assertEquals(3, r.getColumnCount());
        // Without a header line, names are made from the column index.
        assertEquals("Column 0", r.getValue(0));
        r.nextRow();
        assertEquals("a", r.readValue());
        assertEquals("b", r.readValue());
        assertNull(r.readValue());
    }

    @Test
    public void typeLineConvertsCellsAndMarksMissing() {
        // The two-argument form reads the first line as names and the second as types.
        TableReader r = new DelimitedTextReader(new StringReader("n\tv\nString\tInteger\np\tN/A\ny\t7\n"), '\t');
        assertEquals(Integer.class, r.getColumnType(1));
        r.nextRow();
        assertEquals("p", r.readValue());
        assertNull(r.readValue());
        r.nextRow();
        r.readValue();
        assertEquals(7, r.readValue());
        r.nextRow();
        // After the last line has been read, a further nextRow leaves no values.
        assertFalse(r.hasMoreValues());
    }

    @Test
    public void severalHeaderLinesGiveStringArrayNames() {
        // Two name lines make each column name a StringArray of both, and the third line gives the
        // types.
        TableReader r = new DelimitedTextReader(new StringReader("a\tb\nA\tB\nDouble\tString\n1\tz\n"), '\t', true, true, "String", 0,
                Integer.MAX_VALUE, 2, new com.daltevex.data.resolve.DefaultTypeResolver());
        assertEquals(new StringArray(new String[]{"a", "A"}), r.getValue(0));
        r.nextRow();
        assertEquals(1.0, r.readValue());
    }

    @Test
    public void tokenizedReaderReadsTabSeparatedValues() {
        TableReader r = new TokenizedTableReader(new StringReader("n\tv\nString\tDouble\np\t2.5\n"), '\t', true, true, "String");
        assertEquals("v", r.getValue(1));
        assertEquals(Double.class, r.getColumnType(1));
        r.nextRow();
        assertEquals("p", r.readValue());
        assertEquals(2.5, r.readValue());
    }

    /**
     * The timeout fails the test if the reader blocks on a stream that has nothing more to give.
     */
    @Test(timeout = 10000)
    public void readsTheOnlyLineOfAStreamAndStopsAtItsEnd() {
        TableReader r = new DelimitedTextReader(new InputStreamReader(new ByteArrayInputStream("a;b\n".getBytes())), ';', false, false,
                "String", 0, Integer.MAX_VALUE);
        assertTrue(r.hasMoreRows());
        r.nextRow();
        assertEquals("a", r.readValue());
        // The reader has to notice the end after the only line rather than wait for more.
        assertFalse(r.hasMoreRows());
        // Constructed with 5 in place of 0, on text that has names and types but no data line; it
        // only has to return.
        new DelimitedTextReader(new StringReader("n\nString\n"), '\t', true, true, "String", 5, Integer.MAX_VALUE);
    }

    @Test
    public void tokenizedReaderSplitsOnItsDelimiterAndDeliversASingleRow() {
        TableReader r = new TokenizedTableReader(new InputStreamReader(new ByteArrayInputStream("p,2.5\n".getBytes())), ',', false, false,
                "String");
        // There is no header, so the column count comes from splitting the data line.
        assertEquals(2, r.getColumnCount());
        assertTrue(r.hasMoreRows());
        r.nextRow();
        assertEquals("p", r.readValue());
        // There is no type line, so 2.5 stays the String "2.5".
        assertEquals("2.5", r.readValue());
    }
}
