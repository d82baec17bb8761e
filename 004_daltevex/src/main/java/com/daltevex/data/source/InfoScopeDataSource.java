/*
 * Loads a saved InfoScope file whose format is chosen by sniffing its first bytes. A ZIP archive
 * may hold a serialized table in datasource.ser and an XML description in infoscope.xml. A GZIP
 * stream holds only a serialized table. An XML file describes another data source, which is then
 * loaded. Anything else is read as tab-delimited text. The resulting table model and any parsed
 * XML document are kept in fields, so getDocument reflects the last load that produced a document.
 */
package com.daltevex.data.source;

import com.daltevex.data.DataModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.DataModelTableModel;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.util.file.CharsetToolkit;
import com.daltevex.util.logging.Logging;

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
 * The InfoScope data source
 */
public class InfoScopeDataSource extends FileURLDataSource {

    static final String type = "InfoScope";

    /**
     * Kept across calls: in the XML branch, a failed inner load leaves the value from the previous
     * load in place.
     */
    private TableModel tableModel;

    /**
     * Set by the ZIP and XML branches only; the GZIP and text branches leave the previous document
     * in place.
     */
    private Document doc;

    public InfoScopeDataSource(File file) {
        super(file);
    }
    public InfoScopeDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);
        try {

        // Marking before reading the signature lets reset rewind, so each branch sees the stream
        // from its first byte.
        bis.mark(4);
        byte[] zipmagic = new byte[]{80, 75, 3, 4}; // PK..
        byte[] gzipmagic = new byte[]{31, -117, 8};
        byte[] xmlmagic = new byte[]{60, 63, 120, 109}; // <?xm

        byte[] magic4 = new byte[4];
        // A stream shorter than four bytes leaves zeros at the end of magic4, so none of the
        // signatures match and the text branch is taken.
        bis.read(magic4);
        byte[] magic3 = new byte[3];
        System.arraycopy(magic4, 0, magic3, 0, magic3.length);
        bis.reset();
        if (Arrays.equals(zipmagic, magic4)) { // Zipped Serialized
            ZipInputStream zin = new ZipInputStream(bis);
            Builder builder = new Builder(false);
            Document infoscope = null;
            try {
                ZipEntry entry;
                // The break after infoscope.xml stops the scan, so datasource.ser is read only if
                // it comes before the XML entry in the archive.
                while ((entry = zin.getNextEntry()) != null) {
                    if ("datasource.ser".equals(entry.getName())) {
                        ObjectInputStream oin = new ObjectInputStream(zin);
                        // The filter limits which classes deserialization may create.
                        oin.setObjectInputFilter(TableHelper.DATA_MODEL_FILTER);
                        Object object = null;
                        try {
                            object = oin.readObject();
                        } catch (ClassNotFoundException e) {
                            Logging.getInstance().process(contentPane, e);
                        }

                        // A DataModel is wrapped for table use, a TableModel is used as is, and
                        // any other result, including the null left by ClassNotFoundException,
                        // yields a null model.
                        if (object instanceof DataModel) {
                            tableModel = new DataModelTableModel((DataModel) object);
                        } else if (object instanceof TableModel) {
                            tableModel = (TableModel) object;
                        } else {
                            tableModel = null;
                        }
                    } else if ("infoscope.xml".equals(entry.getName())) {
                        try {
                            infoscope = builder.build(zin);
                            break;
                        } catch (ParsingException e) {
                            // A parse failure is printed and the scan moves on to later entries,
                            // leaving infoscope null unless a later entry parses.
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
            doc = infoscope;
        } else if (Arrays.equals(gzipmagic, magic3)) { // Serialized only

            // The three-byte header selects this branch, and the stream is decompressed before
            // deserialization.
            ObjectInputStream oin = new ObjectInputStream(new GZIPInputStream(bis));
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
        } else if (Arrays.equals(xmlmagic, magic4)) { // XML only
            Builder builder = new Builder(false);
            Document document = null;
            try {
                // Parse and read errors are only printed; the null check below turns them into an
                // IOException.
                document = builder.build(bis);
            } catch (ParsingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (document == null) {
                throw new IOException("Unable to parse XML data");
            }

            Element root = document.getRootElement();
            try {
                // The root element describes another data source, which is loaded without a parent
                // component.
                DataSource dataSource = DataSourceFactory.getDataSource(root);
                tableModel = dataSource.load(null);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            doc = document;
        } else {
            // Unrecognised content is read as tab-delimited text, with the charset detected from
            // the bytes.
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
            dataReader.setFileLoader(getFileLoader());
            tableModel = new SimpleTableModel(dataReader);
            bis.close();
        }

        return tableModel;
        } finally {
            // The stream is closed on every path, including when a branch throws.
            bis.close();
        }
    }

    @Override
    public Document getDocument() {
        return doc;
    }
}
