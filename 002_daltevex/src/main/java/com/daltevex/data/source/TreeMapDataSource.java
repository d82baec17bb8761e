/*
 * Loads a table and, where present, an XML document, choosing the format by sniffing the first
 * bytes of the stream. A zip archive may hold a serialized model in datasource.ser and a document
 * in treemap.xml. A gzip stream holds one serialized model. An XML stream's root element names
 * another data source, which is loaded in its place. Anything else is read as tab-delimited text.
 * The document and the delegated source are kept in fields, which getDocument and
 * getOriginalDataSource then return.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.DataModelTableModel;
import com.daltevex.data.table.RowMajorTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.data.table.TreeMapTableModel;
import com.daltevex.util.file.CharsetToolkit;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.security.AccessControlException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.table.TableModel;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

/**
 * <code>DataSource</code> implementation that loads TreeMap documents
 * or delegates the data source if the document does not define a table model.
 *
 * <p>Types: zip, gzip, xml, tabdelimited
 *
 * @see DataSourceFactory
 * @see TreeMapDataSource
 */
public class TreeMapDataSource extends FileURLDataSource {

    public final static String type = "TreeMap";
    private TableModel tableModel;
    /**
     * Assigned only by the zip and XML branches of load; the gzip and tab-delimited branches leave
     * any earlier value in place.
     */
    private Document doc;
    /**
     * Source named by the document's root element; while it is null, getOriginalDataSource falls
     * back to the superclass.
     */
    private DataSource originalDataSource;

    public TreeMapDataSource(File file) {
        super(file);
    }

    public TreeMapDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        // mark(4) lets reset rewind after the four header bytes are read, so each branch parses
        // the stream from its first byte.
        bis.mark(4);
        final byte[] zipmagic = new byte[] { 0x50, 0x4B, 0x03, 0x04 };
        final byte[] gzipmagic = new byte[] { 0x1F, (byte) 0x8B, 0x08 };
        final byte[] xmlmagic = new byte[] { 0x3c, 0x3f, 0x78, 0x6d };
        byte[] magic4 = new byte[4];
        bis.read(magic4);

        // The gzipmagic signature is three bytes long, so it is compared against a copy of only
        // the first three header bytes.
        byte[] magic3 = new byte[3];
        System.arraycopy(magic4, 0, magic3, 0, magic3.length);

        bis.reset();
        if (Arrays.equals(zipmagic, magic4)) {

            final ZipInputStream zin = new ZipInputStream(bis);
            final Builder builder = new Builder(false);

            Document treemap = null;

            try {
                ZipEntry entry;
                // Entries are visited in archive order. The loop stops once treemap.xml parses, so
                // a datasource.ser entry placed after it is never read.
                while ((entry = zin.getNextEntry()) != null) {
                    if ("datasource.ser".equals(entry.getName())) {
                        // The ObjectInputStream reads the current zip entry. The filter is set
                        // before readObject, so every class in the stream is checked by
                        // TableHelper.DATA_MODEL_FILTER.
                        ObjectInputStream oin = new ObjectInputStream(zin);
                        oin.setObjectInputFilter(TableHelper.DATA_MODEL_FILTER);

                        Object object = null;
                        try {
                            object = oin.readObject();
                        } catch (ClassNotFoundException e) {
                            Logging.getInstance().process(contentPane, e);
                        }
                        // A DataModel is adapted through DataModelTableModel and a TableModel is
                        // used directly. Any other object, or a ClassNotFoundException that leaves
                        // object null, sets tableModel to null.
                        if (object instanceof DataModel) {
                            tableModel = new DataModelTableModel((DataModel) object);
                        } else if (object instanceof TableModel) {
                            tableModel = (TableModel) object;
                        } else {
                            tableModel = null;
                        }
                    } else if ("treemap.xml".equals(entry.getName())) {
                        try {
                            treemap = builder.build(zin);
                            break;
                        } catch (ParsingException e) {
                            throw new IOException(e.getMessage(), e);
                        } catch (IOException e) {
                            throw e;
                        }
                    } else {
                        zin.closeEntry();
                    }
                }
            } catch (IOException e) {
                throw e;
            }

            doc = treemap;
            try {
                if (treemap != null) {
                    // The delegated source is resolved against the file's parent directory, or
                    // with no directory for a URL source. Unlike the XML branch, it is not loaded
                    // here, so the returned table comes only from datasource.ser.
                    originalDataSource = DataSourceFactory.getDataSource(file != null ? file.getParentFile() : null, treemap.getRootElement());
                }
            } catch (AccessControlException e) {
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }

        } else if (Arrays.equals(gzipmagic, magic3)) {

            // Gzip input is a single serialized object with no document, filtered and converted
            // the same way as the zip entry.
            final ObjectInputStream oin = new ObjectInputStream(new GZIPInputStream(bis));
            oin.setObjectInputFilter(TableHelper.DATA_MODEL_FILTER);

            Object object = null;
            try {
                object = oin.readObject();
            } catch (ClassNotFoundException e) {
                Logging.getInstance().process(contentPane, e);
            }

            if (object instanceof DataModel) {
                tableModel = new DataModelTableModel((DataModel) object);
            } else if (object instanceof TableModel) {
                tableModel = (TableModel) object;
            } else {
                tableModel = null;
            }

        } else if (Arrays.equals(xmlmagic, magic4)) {
            final Builder builder = new Builder(false);

            Document treemap = null;
            try {
                treemap = builder.build(bis);
            } catch (ParsingException e) {
                throw new IOException(e.getMessage(), e);
            } catch (IOException e) {
                throw e;
            }

            assert treemap != null;

            Element root = treemap.getRootElement();

            try {
                // The root element names the real data source, and its load supplies the table.
                // IOException and SQLException are passed to Logging rather than thrown, and in
                // that case tableModel is not assigned.
                originalDataSource = DataSourceFactory.getDataSource(file != null ? file.getParentFile() : null, root);
                tableModel = originalDataSource.load(contentPane);
            } catch (IOException e) {
                Logging.getInstance().process(contentPane, e);
            } catch (SQLException e) {
                Logging.getInstance().process(contentPane, e);
            }

            doc = treemap;
        } else {

            // Input with no recognised signature is parsed as tab-delimited text, as
            // TabDelimitedDataSource does.
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
            dataReader.setFileLoader(getFileLoader());
            tableModel = new RowMajorTableModel(dataReader);

            bis.close();

            // Raw data with empty columns is wrapped as a tree map table model.
            if (TreeMapTableModel.containsEmptyColumn(tableModel)) {
                tableModel = new TreeMapTableModel(tableModel);
            }

        }

        bis.close();
        return tableModel;
    }

    /**
     * Returns the document kept by the last zip or XML load, or null if no such load has happened.
     */
    public Document getDocument(ApplicationModel applicationModel) {
        return doc;
    }

    @Override
    public DataSource getOriginalDataSource() {
        if (originalDataSource != null) {
            return originalDataSource;
        } else {
            return super.getOriginalDataSource();
        }
    }
}
