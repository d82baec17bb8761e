/*
 * Static load and save routines that move a DataModel between files, URLs, class-path resources,
 * readers, streams and the system clipboard. Each format has a chain of overloads. A file name
 * becomes a File, the File is opened as a reader or stream and wrapped in a buffered one, and the
 * last overload hands it to a format-specific DataReader or DataWriter. Every load ends in load,
 * which builds a SimpleDataModel, and file and stream saves end in a writer's write followed by a
 * flush. If opening fails, text loads throw, CSV and binary loads log and return null, and saves
 * log and throw UncheckedIOException.
 */
package com.daltevex.data;

import com.daltevex.data.reader.BinaryDataReader;
import com.daltevex.data.reader.CsvDataReader;
import com.daltevex.data.reader.DataReader;
import com.daltevex.data.reader.TabDataReader;
import com.daltevex.data.writer.BinaryDataWriter;
import com.daltevex.data.writer.CsvDataWriter;
import com.daltevex.data.writer.DataWriter;
import com.daltevex.data.writer.GenericDataWriter;
import com.daltevex.data.writer.TabDataWriter;
import com.daltevex.util.logging.Logging;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DataHelper {
    /**
     * Instance entry point that only forwards to the static tab-delimited saveTxt, so a model
     * saved this way gets that text layout.
     */
    public void save(DataModel dataModel, String filename) {
        saveTxt(dataModel, filename);
    }

    /**
     * Load data model from a tab delimited text file. First row contains column headers, second row
     * contains class names, such as java.lang.Double, third row contains the first data row.
     * Missing values are denoted as empty strings (no spaces).
     */
    public static DataModel loadTxt(String filename) {
        return loadTxt(new File(filename));
    }

    public static DataModel loadTxt(File file) {
        try {
            // FileReader decodes with the platform default charset, while the URL and resource
            // overloads decode as Cp1252.
            Reader reader = new FileReader(file);
            try {
                DataModel dataModel = loadTxt(reader);
                return dataModel;
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // An IOException from opening or closing becomes an unchecked RuntimeException, so
            // callers of this overload never get null back.
            throw new RuntimeException("Cannot read file " + file);
        }
    }

    public static DataModel loadTxt(URL url) {
        try {
            InputStream in = url.openStream();
            try {
                DataModel dataModel = loadTxt(new InputStreamReader(in, "Cp1252"));
                return dataModel;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read URL " + url);
        }
    }

    /**
     * Tries a class-path resource resolved relative to context first. Any exception, including the
     * NullPointerException raised when getResourceAsStream finds nothing and returns null, makes
     * it retry filename as a plain file path.
     */
    public static DataModel loadTxt(Class context, String filename) {
        try {
            InputStream in = context.getResourceAsStream(filename);
            DataModel dataModel = loadTxt(new InputStreamReader(in, "Cp1252"));
            in.close();
            return dataModel;
        } catch (Exception e) {
            return loadTxt(filename);
        }
    }

    public static DataModel loadTxt(Reader reader) {
        return loadTxt(new BufferedReader(reader));
    }

    public static DataModel loadTxt(BufferedReader reader) {
        return load(new TabDataReader(reader));
    }

    public static DataModel loadCsv(String filename) {
        return loadCsv(new File(filename));
    }

    public static DataModel loadCsv(File file) {
        try {
            return loadCsv(new FileReader(file));
        } catch (IOException e) {
            // A missing or unreadable file surfaces as FileNotFoundException from the FileReader
            // constructor; it is logged and the caller gets null instead of an exception.
            Logging.getInstance().process(e);
            return null;
        }
    }

    public static DataModel loadCsv(Reader reader) {
        return loadCsv(new BufferedReader(reader));
    }

    public static DataModel loadCsv(BufferedReader reader) {
        return load(new CsvDataReader(reader));
    }

    /**
     * Layers are file bytes, then gzip decompression, then buffering, so the DataInputStream reads
     * decompressed data. The GZIPInputStream constructor reads the gzip header at once, so a file
     * that is not gzip fails here with an IOException and yields null.
     */
    public static DataModel loadCompressedBinary(String filename) {
        try {
            return loadBinary(new BufferedInputStream(new GZIPInputStream(new FileInputStream(filename))));
        } catch (IOException e) {
            Logging.getInstance().process(e);
            return null;
        }
    }

    public static DataModel loadCompressedBinary(File file) {
        try {
            return loadBinary(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))));
        } catch (IOException e) {
            Logging.getInstance().process(e);
            return null;
        }
    }

    public static DataModel loadBinary(String filename) {
        return loadBinary(new File(filename));
    }

    public static DataModel loadBinary(File file) {
        try {
            return loadBinary(new BufferedInputStream(new FileInputStream(file)));
        } catch (IOException e) {
            Logging.getInstance().process(e);
            return null;
        }
    }

    public static DataModel loadBinary(InputStream stream) {
        return loadBinary(new DataInputStream(stream));
    }

    public static DataModel loadBinary(DataInputStream stream) {
        return load(new BinaryDataReader(stream));
    }

    /**
     * The reader is closed as soon as the model is built, or has failed, so the model must take
     * all its data in the constructor.
     */
    public static DataModel load(DataReader reader) {
        try {
            DataModel dataModel = new SimpleDataModel(reader);
            return dataModel;
        } finally {
            reader.close();
        }
    }

    /**
     * Save data model to a tab delimited text file. First row contains column headers, second row
     * contains class names, such as java.lang.Double, third row contains the first data row.
     * Missing values are denoted as empty strings (no spaces).
     */
    public static void saveTxt(DataModel dataModel, String filename) {
        saveTxt(dataModel, new File(filename));
    }

    /**
     * The file writer is opened and closed here. Write failures are logged and thrown on.
     */
    public static void saveTxt(DataModel dataModel, File file) {
        try {
            FileWriter writer = new FileWriter(file);
            try {
                saveTxt(dataModel, writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void saveTxt(DataModel dataModel, Writer writer) {
        saveTxt(dataModel, new BufferedWriter(writer));
    }

    public static void saveTxt(DataModel dataModel, BufferedWriter writer) {
        DataWriter dataWriter = new TabDataWriter(writer);
        dataWriter.write(dataModel);
        // The caller keeps ownership of writer: it is flushed but never closed here. The file
        // overloads depend on this flush, because they close only the FileWriter they opened and
        // never the BufferedWriter wrapped around it, so unflushed text would be lost.
        try {
            writer.flush();
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void saveCsv(DataModel dataModel, String filename) {
        saveCsv(dataModel, new File(filename));
    }

    public static void saveCsv(DataModel dataModel, File file) {
        try {
            FileWriter writer = new FileWriter(file);
            try {
                saveCsv(dataModel, writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void saveCsv(DataModel dataModel, Writer writer) {
        saveCsv(dataModel, new BufferedWriter(writer));
    }

    public static void saveCsv(DataModel dataModel, BufferedWriter writer) {
        DataWriter dataWriter = new CsvDataWriter(writer);
        dataWriter.write(dataModel);
        // Flushed for the same reason as in saveTxt, since the file overload closes only its
        // FileWriter.
        try {
            writer.flush();
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void saveCustom(DataModel dataModel, String filename, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
        saveCustom(dataModel, new File(filename), delim, hasColumnHeader, hasClassHeader, missing);
    }

    public static void saveCustom(DataModel dataModel, File file, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
        try {
            FileWriter writer = new FileWriter(file);
            try {
                saveCustom(dataModel, writer, delim, hasColumnHeader, hasClassHeader, missing);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void saveCustom(DataModel dataModel, Writer writer, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
        saveCustom(dataModel, new BufferedWriter(writer), delim, hasColumnHeader, hasClassHeader, missing);
    }

    public static void saveCustom(DataModel dataModel, BufferedWriter writer, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
        // GenericDataWriter takes the delimiter, the choice of header rows and the text for
        // missing cells, and the flush below plays the same role as in saveTxt.
        DataWriter dataWriter = new GenericDataWriter(writer, delim, hasColumnHeader, hasClassHeader, missing);
        dataWriter.write(dataModel);
        try {
            writer.flush();
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void saveCompressedBinary(DataModel dataModel, String filename) {
        try {
            // Closing the GZIPOutputStream in finally writes the gzip trailer, and without that
            // close the compressed file would be incomplete. Data reaches it through the
            // DataOutputStream that saveBinary wraps around it and flushes.
            OutputStream out = new GZIPOutputStream(new FileOutputStream(filename));
            try {
                saveBinary(dataModel, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void saveBinary(DataModel dataModel, String filename) {
        saveBinary(dataModel, new File(filename));
    }

    public static void saveBinary(DataModel dataModel, File file) {
        try {
            FileOutputStream stream = new FileOutputStream(file);
            try {
                // Only the raw FileOutputStream is closed. The flush at the end of the
                // DataOutputStream overload pushes the BufferedOutputStream's contents out before
                // that close.
                saveBinary(dataModel, new BufferedOutputStream(stream));
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void saveBinary(DataModel dataModel, OutputStream stream) {
        saveBinary(dataModel, new DataOutputStream(stream));
    }

    public static void saveBinary(DataModel dataModel, DataOutputStream stream) {
        DataWriter dataWriter = new BinaryDataWriter(stream);
        dataWriter.write(dataModel);
        try {
            // The stream stays open for the caller. DataOutputStream.flush passes the flush down
            // through each wrapped stream to the file or gzip stream.
            stream.flush();
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw new UncheckedIOException(e);
        }
    }

    public static void saveCustomToClipboard(DataModel dataModel, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
        // Builds the whole table as text in memory and places it on the system clipboard, without
        // any DataWriter. The output is an optional column-name row, an optional class-name row,
        // then one line per data row. delim goes only between columns, and every line, the last
        // included, ends with \n.
        StringBuffer sbf = new StringBuffer();
        if (hasColumnHeader) {
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                sbf.append(dataModel.getColumnName(column));
                if (column < dataModel.getColumnCount() - 1) {
                    sbf.append(delim);
                }
            }
            sbf.append("\n");
        }
        if (hasClassHeader) {
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                String className = dataModel.getClass(column).getName();
                // java.lang types are shortened, so java.lang.Double is written as Double, while
                // java.util.Date keeps its full name.
                if (className.startsWith("java.lang.")) {
                    className = className.substring("java.lang.".length());
                }
                sbf.append(className);
                if (column < dataModel.getColumnCount() - 1) {
                    sbf.append(delim);
                }
            }
            sbf.append("\n");
        }
        for (int row = 0; row < dataModel.getRowCount(); row++) {
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                // Available cells are appended through StringBuffer.append(Object), giving their
                // String.valueOf form, and unavailable ones get the missing text. For example,
                // with delim "," and missing "NA", a row of A, a missing cell and 3 becomes
                // A,NA,3.
                if (dataModel.isAvailable(row, column)) {
                    sbf.append(dataModel.getObject(row, column));
                } else {
                    sbf.append(missing);
                }
                if (column < dataModel.getColumnCount() - 1) {
                    sbf.append(delim);
                }
            }
            sbf.append("\n");
        }

        StringSelection stsel = new StringSelection(sbf.toString());
        // Toolkit.getSystemClipboard throws HeadlessException in a headless environment. The
        // StringSelection is passed as both the contents and their owner.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stsel, stsel);
    }

    public static void saveTxtToClipboard(DataModel dataModel) {
        // Tab-separated, with both header rows and missing cells left empty.
        saveCustomToClipboard(dataModel, "\t", true, true, "");
    }
}
