/*
 * Loads a table and its XML document from a trend display stream, picking one of four formats from
 * the first bytes, as the tree map loader does. In a zip archive the document comes from
 * trenddisplay.xml. No delegated source is kept. Failures in the XML branch are rethrown rather
 * than logged. The whole body runs inside try/finally, so the stream is closed even when a branch
 * throws.
 */
package com.daltevex.data.source;

import com.daltevex.data.DataModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.DataModelTableModel;
import com.daltevex.data.table.RowMajorTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.util.file.CharsetToolkit;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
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
 * <code>DataSource</code> for <code>.trenddisplay</code> files.
 */
public class TrendDisplayDataSource extends FileURLDataSource {

    static final String type = "TrendDisplay";

    private TableModel tableModel;
    /**
     * Assigned only by the zip and XML branches; getDocument returns it.
     */
    private Document doc;

    public TrendDisplayDataSource(File file) {
        super(file);
    }

    public TrendDisplayDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        try {
        // The four marked bytes let the header read be rewound; reset must run before any branch
        // wraps bis.
        bis.mark(4);
        final byte[] zipmagic = new byte[] { 0x50, 0x4B, 0x03, 0x04 };
        final byte[] gzipmagic = new byte[] { 0x1F, (byte) 0x8B, 0x08 };
        final byte[] xmlmagic = new byte[] { 0x3c, 0x3f, 0x78, 0x6d };
        byte[] magic4 = new byte[4];
        bis.read(magic4);

        byte[] magic3 = new byte[3];
        System.arraycopy(magic4, 0, magic3, 0, magic3.length);

        bis.reset();
        if (Arrays.equals(zipmagic, magic4)) {

            final ZipInputStream zin = new ZipInputStream(bis);
            final Builder builder = new Builder(false);

            Document trendDocument = null;

            try {
                ZipEntry entry;
                // If trenddisplay.xml fails to parse, the error is printed and the loop moves to
                // the next entry, leaving the document null. On success the loop stops, so a later
                // datasource.ser is skipped.
                while ((entry = zin.getNextEntry()) != null) {
                    if ("datasource.ser".equals(entry.getName())) {
                        ObjectInputStream oin = new ObjectInputStream(zin);
                        oin.setObjectInputFilter(TableHelper.DATA_MODEL_FILTER);

                        Object object = null;
                        try {
                            object = oin.readObject();
                        } catch (ClassNotFoundException e) {
                            // A missing class is only printed; object stays null, and the checks
                            // below then set tableModel to null.
                            e.printStackTrace();
                        }
                        if (object instanceof DataModel) {
                            tableModel = new DataModelTableModel((DataModel) object);
                        } else if (object instanceof TableModel) {
                            tableModel = (TableModel) object;
                        } else {
                            tableModel = null;
                        }
                    } else if ("trenddisplay.xml".equals(entry.getName())) {
                        try {
                            trendDocument = builder.build(zin);
                            break;
                        } catch (ParsingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        zin.closeEntry();
                    }
                }
            } catch (IOException e) {
                throw e;
            }

            doc = trendDocument;
        } else if (Arrays.equals(gzipmagic, magic3)) {

            // Gzip input is one filtered serialized object and carries no document.
            final ObjectInputStream oin = new ObjectInputStream(new GZIPInputStream(bis));
            oin.setObjectInputFilter(TableHelper.DATA_MODEL_FILTER);

            Object object = null;
            try {
                object = oin.readObject();
            } catch (ClassNotFoundException e) {
                // Unlike the zip branch, a missing class here fails the whole load as an
                // IOException that carries the original cause.
                throw new IOException(e.getMessage(), e);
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
                // The source named by the root element is loaded with a null content pane rather
                // than the caller's. It is not kept, so only the table and document outlast this
                // call.
                tableModel = DataSourceFactory.getDataSource(file != null ? file.getParentFile() : null, root).load(null);
            } catch (IOException e) {
                throw e;
            } catch (SQLException e) {
                throw e;
            }

            doc = treemap;
        } else {

            // Unrecognised input is parsed as tab-delimited text, without the empty-column
            // wrapping the tree map loader applies.
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
            dataReader.setFileLoader(getFileLoader());
            tableModel = new RowMajorTableModel(dataReader);

            bis.close();
        }

        return tableModel;
        } finally {
            bis.close();
        }
    }

    @Override
    public Document getDocument() {
        return doc;
    }
}
