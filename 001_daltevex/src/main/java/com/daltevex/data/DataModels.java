/*
 * Static entry points that read tab-delimited text into a data model and write a model back out as
 * text. Each load overload narrows its input step by step, from file name or URL to Reader,
 * BufferedReader and TabDelimitedReader, and ends in a SimpleDataModel built from that table
 * reader. The save overloads follow the same chain down to a BufferedWriter. They use
 * TabTableWriter for the default format, or TextTableWriter when the separator, header lines and
 * missing-value text are given. copyToClipboard formats the text itself and hands it to the system
 * clipboard.
 */
package com.daltevex.data;

import com.daltevex.data.text.TableReader;
import com.daltevex.data.text.TabDelimitedReader;
import com.daltevex.data.export.TabTableWriter;
import com.daltevex.data.export.TextTableWriter;
import com.daltevex.util.logging.Logging;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;

/**
 * A collection of utility methods.
 *
 */
public class DataModels {

    //
    // load
    //
    public static DataModel load(String filename) {
        return load(new File(filename));
    }

    public static DataModel load(File file) {
        try {
            // FileReader decodes with the platform's default charset, unlike the URL overload
            // below.
            Reader reader = new FileReader(file);
            DataModel dataModel = load(reader);
            reader.close();
            return dataModel;
        } catch (IOException iOException) {
            throw new RuntimeException("Cannot read file " + file);
        }
    }

    public static DataModel load(URL url) {
        try {
            InputStream inputStream = url.openStream();
            // URL content is always decoded as Cp1252, whatever encoding the source declares.
            DataModel dataModel = load(new InputStreamReader(inputStream, "Cp1252"));
            inputStream.close();
            return dataModel;
        } catch (IOException iOException) {
            throw new RuntimeException("Cannot read URL " + url);
        }
    }

    public static DataModel load(Reader reader) {
        return load(new BufferedReader(reader));
    }

    public static DataModel load(BufferedReader bufferedReader) {
        return load(new TabDelimitedReader(bufferedReader));
    }

    public static DataModel load(TableReader tableReader) {
        // The constructor reads the whole table, which is why the reader can be closed as soon as
        // it returns.
        SimpleDataModel dataModel = new SimpleDataModel(tableReader);
        tableReader.close();
        return dataModel;
    }

    //
    // save
    //
    public static void save(DataModel dataModel, String filename) {
        save(dataModel, new File(filename));
    }

    /**
     * Write errors are logged and thrown on as UncheckedIOException.
     */
    public static void save(DataModel dataModel, File file) {
        try {
            // The FileWriter is closed in finally even when writing fails. The inner overloads
            // only flush, so this is the point where the file is released.
            Writer writer = new FileWriter(file);
            try {
                save(dataModel, writer);
            } finally {
                writer.close();
            }
        } catch (IOException iOException) {
            Logging.getInstance().process(iOException);
            throw new UncheckedIOException(iOException);
        }
    }

    public static void save(DataModel dataModel, Writer writer) {
        save(dataModel, new BufferedWriter(writer));
    }

    public static void save(DataModel dataModel, BufferedWriter bufferedWriter) {
        // Flushing is required here. This method never closes the writer, and the File overloads
        // close only the FileWriter underneath, so text left in the BufferedWriter would otherwise
        // never reach the file.
        new TabTableWriter(bufferedWriter).write(dataModel);
        try {
            bufferedWriter.flush();
        } catch (IOException iOException) {
            Logging.getInstance().process(iOException);
            throw new UncheckedIOException(iOException);
        }
    }

    //
    // save
    //
    public static void save(DataModel dataModel, String filename, String columnSeparator, boolean writeColumnNames, boolean writeColumnTypes, String missingValue) {
        save(dataModel, new File(filename), columnSeparator, writeColumnNames, writeColumnTypes, missingValue);
    }

    public static void save(DataModel dataModel, File file, String columnSeparator, boolean writeColumnNames, boolean writeColumnTypes, String missingValue) {
        try {
            Writer writer = new FileWriter(file);
            try {
                save(dataModel, writer, columnSeparator, writeColumnNames, writeColumnTypes, missingValue);
            } finally {
                writer.close();
            }
        } catch (IOException iOException) {
            Logging.getInstance().process(iOException);
            throw new UncheckedIOException(iOException);
        }
    }

    public static void save(DataModel dataModel, Writer writer, String columnSeparator, boolean writeColumnNames, boolean writeColumnTypes, String missingValue) {
        save(dataModel, new BufferedWriter(writer), columnSeparator, writeColumnNames, writeColumnTypes, missingValue);
    }

    public static void save(DataModel dataModel, BufferedWriter bufferedWriter, String columnSeparator, boolean writeColumnNames, boolean writeColumnTypes, String missingValue) {
        // Same flow as the tab format, but the caller chooses the column separator, whether name
        // and type header lines are written, and the text used for empty cells.
        new TextTableWriter(bufferedWriter, columnSeparator, writeColumnNames, writeColumnTypes, missingValue).write(dataModel);
        try {
            bufferedWriter.flush();
        } catch (IOException iOException) {
            Logging.getInstance().process(iOException);
            throw new UncheckedIOException(iOException);
        }
    }

    public static void copyToClipboard(DataModel dataModel, String columnSeparator, boolean writeColumnNames, boolean writeColumnTypes, String missingValue) {
        // Builds the whole text in memory with the same options as the TextTableWriter save.
        // Separators go only between columns, so with separator "," and columns A and B the header
        // line is A,B followed by a newline.
        StringBuffer content = new StringBuffer();

        if (writeColumnNames) {
            for (int columnIndex = 0; columnIndex < dataModel.getColumnCount(); columnIndex++) {
                content.append(dataModel.getColumnName(columnIndex));
                if (columnIndex < dataModel.getColumnCount() - 1) {
                    content.append(columnSeparator);
                }
            }
            content.append("\n");
        }

        if (writeColumnTypes) {
            for (int columnIndex = 0; columnIndex < dataModel.getColumnCount(); columnIndex++) {
                // Only java.lang types are shortened: java.lang.Double becomes Double, while
                // classes from other packages keep their full name.
                String className = dataModel.getClass(columnIndex).getName();
                if (className.startsWith("java.lang.")) {
                    className = className.substring("java.lang.".length());
                }
                content.append(className);
                if (columnIndex < dataModel.getColumnCount() - 1) {
                    content.append(columnSeparator);
                }
            }
            content.append("\n");
        }

        for (int rowIndex = 0; rowIndex < dataModel.getRowCount(); rowIndex++) {
            for (int columnIndex = 0; columnIndex < dataModel.getColumnCount(); columnIndex++) {
                // Cells the model reports as unavailable are written as missingValue; the others
                // use their string form.
                if (dataModel.isAvailable(rowIndex, columnIndex)) {
                    content.append(dataModel.getObject(rowIndex, columnIndex));
                } else {
                    content.append(missingValue);
                }
                if (columnIndex < dataModel.getColumnCount() - 1) {
                    content.append(columnSeparator);
                }
            }
            content.append("\n");
        }

        StringSelection stringSelection = new StringSelection(content.toString());
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard systemClipboard = toolkit.getSystemClipboard();
        // The selection is passed as its own clipboard owner.
        systemClipboard.setContents(stringSelection, stringSelection);
    }
}
