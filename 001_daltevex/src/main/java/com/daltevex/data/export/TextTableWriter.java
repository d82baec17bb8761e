/*
 * Streams a DataModel as delimited text: an optional line of column names, an optional line of
 * type names, then one line per table row with the separator between cells and none after the
 * last. write drives the loops, and the public helpers each emit one token to the BufferedWriter
 * and log their own IOException, so a failed token does not stop the rest. The row, column and
 * block fields are cursor state that write moves forward as it goes.
 */
package com.daltevex.data.export;

import com.daltevex.data.DataModel;
import com.daltevex.util.logging.Logging;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Writes a data table as text with a configurable separator.
 * <p>
 * The first line optionally contains the column names, the next line optionally the
 * column types, and all the other lines contain values.
 */
public class TextTableWriter implements Exporter {

    private final BufferedWriter writer;
    private final String separator;
    private final boolean writeNames;
    private final boolean writeTypes;
    /**
     * Text written for unavailable cells and null values; the shorter constructors use NaN.
     */
    private final String missingText;

    private int row;
    private int column;
    /**
     * Counts emitted lines starting from -1, so the first header or row line makes it 0.
     */
    private int block;

    public TextTableWriter(BufferedWriter writer, String separator, boolean writeNames, boolean writeTypes) {
        this(writer, separator, writeNames, writeTypes, "NaN");
    }

    public TextTableWriter(BufferedWriter writer, String separator, boolean writeNames, boolean writeTypes, String missingText) {
        this.writer = writer;
        this.separator = separator;
        this.writeNames = writeNames;
        this.writeTypes = writeTypes;
        this.row = -1;
        this.column = -1;
        this.block = -1;
        this.missingText = missingText;
    }


    public void write(DataModel table) {
        // Exceptions thrown outside the single-token helpers, such as by the table itself, end the
        // whole write and go to the logging facility.
        try {
            // write column names
            if (writeNames) {
                block++;
                for (column = 0; column < table.getColumnCount(); column++) {
                    writeObject(table.getColumnName(column));
                    // The separator is written only between cells, so three columns with a comma
                    // separator give A,B,C and nothing trailing.
                    if (column + 1 < table.getColumnCount()) writeSeparator();
                }
                writeNewLine();
            }

            // write type of columns
            if (writeTypes) {
                block++;
                for (column = 0; column < table.getColumnCount(); column++) {
                    writeClass(table.getClass(column));
                    if (column + 1 < table.getColumnCount()) writeSeparator();
                }
                writeNewLine();
            }

            // write rows
            for (row = 0; row < table.getRowCount(); row++) {
                block++;
                for (column = 0; column < table.getColumnCount(); column++) {
                    // Cells the table reports as unavailable are written as missingText without
                    // fetching their value.
                    if (table.isAvailable(row, column)) {
                        writeValue(table.getObject(row, column), table.getClass(column));
                    } else {
                        writeMissing();
                    }
                    if (column + 1 < table.getColumnCount()) writeSeparator();
                }
                writeNewLine();
            }


        } catch (Exception ex) {
            Logging.getInstance().process(ex);
        }
    }

    public void writeObject(Object object) {
        try {
            // A null name writes nothing and leaves an empty field, unlike writeValue, which
            // writes missingText.
            if (object != null) {
                writer.write(object.toString());
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void writeClass(Class clazz) {
        String className;
        // A null class is written as Object, and java.lang names lose their package, so
        // java.lang.Double becomes Double while java.util.Date stays whole.
        if (clazz == null) {
            className = Object.class.getName();
        } else {
            className = clazz.getName();
        }

        //remove java.lang prefix
        String prefix = "java.lang.";
        if (className.startsWith(prefix)) {
            className = className.substring(prefix.length());
        }
        try {
            writer.write(className);
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void writeValue(Object object, Class clazz) {
        if (object == null) {
            writeMissing();
        } else {
            try {
                writer.write(object.toString());
            } catch (IOException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    public void writeMissing() {
        try {
            writer.write(missingText);
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void writeNewLine() {
        try {
            // newLine writes the platform line separator, so output differs between systems.
            writer.newLine();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void writeSeparator() {
        try {
            writer.write(separator);
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

}
