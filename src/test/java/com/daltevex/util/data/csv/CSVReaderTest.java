/*
 * Writes rows to a temporary CSV file and reads them back. Commas inside fields, empty fields,
 * single-field rows and quotes must all come back unchanged, and the reader must return null once
 * the rows run out.
 */
package com.daltevex.util.data.csv;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class CSVReaderTest {

    @Test
    public void protectedDelimitersAndEmptyFieldsSurviveAWriteAndRead() throws Exception {
        // The temporary file is deleted when the JVM exits.
        File file = File.createTempFile("csv", ".csv");
        file.deleteOnExit();
        CSVWriter writer = new CSVWriter();
        writer.openWriter(file.getPath());
        // The second field holds the delimiter and the third is empty, and both have to come back
        // as they were.
        writer.putNextRow(new Vector<String>(Arrays.asList("a", "b,c", "")));
        writer.putNextRow(new Vector<String>(Arrays.asList("d")));
        writer.putNextRow(new Vector<String>(Arrays.asList("\"hi\"", "say \"hi\"")));
        writer.closeWriter();

        CSVReader reader = new CSVReader();
        reader.openReader(file.getPath());
        assertEquals(Arrays.asList("a", "b,c", ""), reader.getNextRow());
        assertEquals(Arrays.asList("d"), reader.getNextRow());
        // A field starting with a quote keeps its quotes; inner quotes are not doubled.
        assertEquals(Arrays.asList("\"hi\"", "say \"hi\""), reader.getNextRow());
        // Past the last row the reader returns null, not an empty row.
        assertEquals(null, reader.getNextRow());
        reader.closeReader();
    }
}
