package com.daltevex.data;

import com.daltevex.data.parser.DataParser;
import com.daltevex.data.parser.DataSource;
import com.daltevex.data.parser.ParserDefaults;
import com.daltevex.data.parser.ReaderDataSource;
import com.daltevex.data.writer.DelimitedTextWriter;
import com.daltevex.data.writer.PlainTextWriter;
import com.daltevex.util.file.FileTextSource;
import com.daltevex.util.logging.Logging;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Static helpers that read tables from files, URLs and readers, and write them as plain text,
 * delimited text or clipboard text.
 */
public class DataModelIO {

    /**
     * Reads the specified input file and returns the data model.
     *
     * @param fileName the file name
     * @return the data model
     */
    public static DataTable readFile(String fileName) {
        return readFile(new File(fileName));
    }

    /**
     * Reads the specified input file and returns the data model.
     *
     * @param file the file
     * @return the data model
     */
    public static DataTable readFile(File file) {
        // Any IOException is rethrown unchecked, so callers get no checked exception to handle.
        try {
            DataParser parser = new DataParser(new FileTextSource(file).getReader(), ParserDefaults.getDefaults(), true, false, "String");
            DataTable table = read(parser);
            // When the parser reports the input is not a data table, the parsed table is read
            // again through a TableDataSource into a new SimpleDataModel.
            if (!parser.isDataTable()) {
                table = new SimpleDataModel(new TableDataSource(table));
            }
            return table;
        }
        catch (IOException e) {
            throw new RuntimeException("Cannot read file " + file);
        }
    }

    /**
     * Reads the specified input file and returns the data model.
     *
     * @param file the file
     * @return the data model
     */
    public static DataTable readFile(File file, Charset charset) {
        try {
            DataParser parser = new DataParser(new FileTextSource(file, charset).getReader(), ParserDefaults.getDefaults(), true, false, "String");
            DataTable table = read(parser);
            if (!parser.isDataTable()) {
                table = new SimpleDataModel(new TableDataSource(table));
            }
            return table;
        }
        catch (IOException e) {
            throw new RuntimeException("Cannot read file " + file);
        }
    }

    /**
     * Reads the specified input URL and returns the data model.
     *
     * @param url the URL
     * @return the data model
     */
    public static DataTable readUrl(URL url, String charset) {
        // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
        // surfaces as the same RuntimeException as a failed read.
        try {
            InputStream stream = url.openStream();
            try {
                DataTable table = read(new InputStreamReader(stream, charset));
                return table;
            }
            finally {
                stream.close();
            }
        }
        catch (IOException e) {
            throw new RuntimeException("Cannot read URL " + url);
        }
    }

    /**
     * Reads the specified input URL and returns the data model.
     * Assumes Cp1252 encoding
     *
     * @param url the URL
     * @return the data model
     */
    public static DataTable readUrl(URL url) {
        // Charset name passed to InputStreamReader, which resolves it to a charset.
        return readUrl(url, "Cp1252");
    }

    /**
     * Reads the specified input reader and returns the data model.
     *
     * @param reader the reader
     * @return the data model
     */
    public static DataTable read(Reader reader) {
        return read(new BufferedReader(reader));
    }

    /**
     * Reads the specified input reader and returns the data model.
     *
     * @param reader the reader
     * @return the data model
     */
    public static DataTable read(BufferedReader reader) {
        return read(new ReaderDataSource(reader));
    }

    /**
     * The source is closed as soon as the model is built, so the model must not read from it
     * afterwards.
     */
    public static DataTable read(DataSource source) {
        SimpleDataModel model = new SimpleDataModel(source);
        source.close();
        return model;
    }

    public static void writeFile(DataTable table, String fileName) {
        writeFile(table, new File(fileName));
    }

    /**
     * FileWriter uses the platform default charset. Failures are logged and thrown on as
     * UncheckedIOException.
     */
    public static void writeFile(DataTable table, File file) {
        try {
            FileWriter writer = new FileWriter(file);
            try {
                write(table, writer);
            } finally {
                writer.close();
            }
        }
        catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void write(DataTable table, Writer writer) {
        write(table, new BufferedWriter(writer));
    }

    /**
     * The flush is required: the BufferedWriter made in write(Writer) is never closed, so without
     * it text could stay in its buffer.
     */
    public static void write(DataTable table, BufferedWriter writer) {
        PlainTextWriter plainTextWriter = new PlainTextWriter(writer);
        plainTextWriter.write(table);

        try {
            writer.flush();
        }
        catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Same error handling as writeFile(DataTable, File): failures are logged and thrown on.
     */
    public static void writeFile(DataTable table, File file, String separator, boolean writeHeader, boolean writeTypes, String missingValue) {
        try {
            FileWriter writer = new FileWriter(file);
            try {
                write(table, writer, separator, writeHeader, writeTypes, missingValue);
            } finally {
                writer.close();
            }
        }
        catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void write(DataTable table, Writer writer, String separator, boolean writeHeader, boolean writeTypes, String missingValue) {
        write(table, new BufferedWriter(writer), separator, writeHeader, writeTypes, missingValue);
    }

    public static void write(DataTable table, BufferedWriter writer, String separator, boolean writeHeader, boolean writeTypes, String missingValue) {
        DelimitedTextWriter delimitedTextWriter = new DelimitedTextWriter(writer, separator, writeHeader, writeTypes, missingValue);
        delimitedTextWriter.write(table);
        try {
            writer.flush();
        }
        catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Builds an optional header line, then an optional type line, then one line per row. Fields
     * are joined by separator with none after the last, and every line ends in "\n". Missing cells
     * take missingValue; a null missingValue is appended as "null".
     */
    public static void copyToClipboard(DataTable table, String separator, boolean writeHeader, boolean writeTypes, String missingValue) {
        StringBuffer sb = new StringBuffer();
        if (writeHeader) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                sb.append(table.getColumnHeader(col));
                if (col < table.getColumnCount() - 1) sb.append(separator);
            }
            sb.append("\n");
        }
        if (writeTypes) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                String type = table.getColumnClass(col).getName();
                // For example java.lang.Double is written as "Double" and java.net.URL as "URL".
                // Other classes keep their full name.
                if (type.startsWith("java.lang.")) type = type.substring("java.lang.".length());
                else if (type.equals("java.net.URL")) type = "URL";
                sb.append(type);
                if (col < table.getColumnCount() - 1) sb.append(separator);
            }
            sb.append("\n");
        }
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                if (table.hasValueAt(row, col)) sb.append(table.getValueAt(row, col));
                else {
                    sb.append(missingValue);
                }
                if (col < table.getColumnCount() - 1) sb.append(separator);
            }
            sb.append("\n");
        }

        StringSelection selection = new StringSelection(sb.toString());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection is also its own clipboard owner.
        clipboard.setContents(selection, selection);
    }
}
