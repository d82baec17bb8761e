/*
 * Loads a table model for the PCoord type by sniffing the first bytes of the input. A zip archive
 * may hold a serialized model and an XML document. A gzip stream holds one serialized model. An
 * XML document names another data source to load, and anything else is read as tab-delimited text.
 * The model and any parsed document are kept in fields, so getDocument reports the document from
 * the latest load and returns null before any load.
 */
package com.daltevex.data.source;

import com.daltevex.data.DataModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.DataModelTableModel;
import com.daltevex.data.table.SimpleTableModel;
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

public class PCoordDataSource extends FileURLDataSource {

    static final String type = "PCoord";
    private TableModel tableModel;
    /**
     * Assigned only by the zip and XML branches of load; the gzip and text branches leave whatever
     * an earlier load stored.
     */
    private Document doc;

    public PCoordDataSource(File file) {
        super(file);
    }

    public PCoordDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);

        // The mark lets reset rewind after the four header bytes are read, so the reader chosen
        // below still sees the stream from its first byte.
        bis.mark(4);
        byte[] zipmagic = { 0x50, 0x4B, 3, 4 };
        byte[] gzipmagic = { 0x1F, (byte) 0x8B, 8 };
        byte[] xmlmagic = { 0x3C, 0x3F, 0x78, 0x6D };
        byte[] magic4 = new byte[4];
        bis.read(magic4);
        // The gzipmagic array is three bytes long, and Arrays.equals is false for arrays of
        // different lengths, so the first three header bytes get their own array for that test.
        byte[] magic3 = new byte[3];
        System.arraycopy(magic4, 0, magic3, 0, magic3.length);
        bis.reset();

        if (Arrays.equals(zipmagic, magic4)) {
            ZipInputStream zin = new ZipInputStream(bis);
            ZipEntry entry;
            Builder builder = new Builder(false);
            Document pccoord = null;
            try {
                // Entries are scanned in archive order, and parsing pcoord.xml ends the scan with
                // break. A datasource.ser stored after it is never read, and tableModel then keeps
                // its earlier value.
                while ((entry = zin.getNextEntry()) != null) {
                    if ("datasource.ser".equals(entry.getName())) {
                        ObjectInputStream oin = new ObjectInputStream(zin);
                        // The filter from TableHelper limits which classes this entry may
                        // deserialize.
                        oin.setObjectInputFilter(TableHelper.DATA_MODEL_FILTER);
                        Object object = null;

                        try {
                            object = oin.readObject();
                        } catch (ClassNotFoundException e) {
                            throw new IOException(e);
                        }

                        // A DataModel is wrapped in DataModelTableModel, a TableModel is used as
                        // it is, and any other object makes the result null.
                        if (object instanceof DataModel) {
                            tableModel = new DataModelTableModel((DataModel) object);
                        } else if (object instanceof TableModel) {
                            tableModel = (TableModel) object;
                        } else {
                            tableModel = null;
                        }
                    } else if ("pcoord.xml".equals(entry.getName())) {
                        try {
                            pccoord = builder.build(zin);
                            break;
                        } catch (ParsingException e) {
                            // A parse failure is only printed, and the loop moves on to the next
                            // entry.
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

            // Null when the archive had no pcoord.xml entry or that entry failed to parse.
            doc = pccoord;
        } else if (Arrays.equals(gzipmagic, magic3)) {
            // After decompression, one serialized object is read with the same class filter as the
            // zip entry. A ClassNotFoundException reaches the caller wrapped in an IOException.
            ObjectInputStream oin = new ObjectInputStream(new GZIPInputStream(bis));
            oin.setObjectInputFilter(TableHelper.DATA_MODEL_FILTER);
            Object object = null;
            try {
                object = oin.readObject();
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
            if (object instanceof DataModel) {
                tableModel = new DataModelTableModel((DataModel) object);
            } else if (object instanceof TableModel) {
                tableModel = (TableModel) object;
            } else {
                tableModel = null;
            }
        } else if (Arrays.equals(xmlmagic, magic4)) {
            Builder builder = new Builder(false);
            Document treemap = null;
            try {
                treemap = builder.build(bis);
            } catch (ParsingException e) {
                // Parse errors reach the caller as an IOException here, whereas the zip branch
                // only prints them.
                throw new IOException(e);
            } catch (IOException e) {
                throw e;
            }
            assert treemap != null;
            final Element root = treemap.getRootElement();
            try {
                // The root element decides, through DataSourceFactory, which data source supplies
                // the rows; that source is loaded with a null component.
                DataSource dataSource = DataSourceFactory.getDataSource(root);
                tableModel = dataSource.load(null);
            } catch (IOException e) {
                // If that load fails, the error is printed and tableModel keeps its earlier value,
                // but doc is still set below.
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            doc = treemap;
        } else {
            // Input that matches none of the signatures is decoded through CharsetToolkit and
            // split by the tab-delimited tokenizer.
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(),
                    TokenizerFactory.getTabDelimitedInstance(), true, false,
                    "String");
            dataReader.setFileLoader(getFileLoader());
            tableModel = new SimpleTableModel(dataReader);
            bis.close();
        }

        bis.close();
        return tableModel;
    }

    @Override
    public Document getDocument() {
        return doc;
    }
}
