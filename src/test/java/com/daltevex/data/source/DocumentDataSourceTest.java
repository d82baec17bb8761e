/*
 * Tests document sources: TreeMap (.mtm) and InfoScope (.mis) zips that hold a serialized table
 * and the document XML, XML pointer files that name a data file, TrendDisplay gzip files, and the
 * refusal of serialized objects that are not tables. The zip helper builds the container that the
 * .mtm and .mis tests open, and each source is checked for both its table and its XML document.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TreeMap and InfoScope documents: a zip of the serialized table and the document XML, or an XML
 * pointer to the data file.
 */
public class DocumentDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The serialized table goes in the entry datasource.ser, then the XML in the entry whose name
     * is given.
     */
    private File zip(String name, String xmlEntry, String xml) throws IOException {
        File file = new File(folder.getRoot(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("datasource.ser"));
            ObjectOutputStream out = new ObjectOutputStream(zip);
            out.writeObject(new DefaultTableModel(new Object[][]{{"Audi", 120}}, new Object[]{"Name", "HP"}));
            // flush rather than close: closing the object stream would close the zip as well,
            // while flush pushes the buffered object bytes into the current entry before
            // closeEntry.
            out.flush();
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(xmlEntry));
            zip.write(xml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return file;
    }

    @Test
    public void treeMapDocumentGivesItsTableAndXml() throws Exception {
        DataSource source = DataSourceFactory.getDataSource(zip("a.mtm", "treemap.xml", "<TreeMap version=\"1.0\"><View/></TreeMap>"));
        assertTrue(source instanceof TreeMapDataSource);
        TableModel table = source.load(null);
        assertEquals(120, table.getValueAt(0, 1));
        // getDocument exposes the XML entry, here a root holding a View child.
        assertEquals("View", source.getDocument().getRootElement().getChildElements().get(0).getLocalName());

        Files.write(new File(folder.getRoot(), "a.txt").toPath(), "Name\tHP\nBMW\t150\n".getBytes(StandardCharsets.UTF_8));
        File pointer = new File(folder.getRoot(), "p.mtm");
        // A plain XML file with the same extension acts as a pointer: it names a tab-delimited
        // file by absolute path, and load reads that file.
        Files.write(pointer.toPath(), ("<?xml version=\"1.0\"?><TreeMap version=\"1.0\"><DataSource type=\"TabDelimited\" path=\""
                + new File(folder.getRoot(), "a.txt").getPath() + "\"/></TreeMap>").getBytes(StandardCharsets.UTF_8));
        assertEquals(150, DataSourceFactory.getDataSource(pointer).load(null).getValueAt(0, 1));
    }

    @Test
    public void infoScopeDocumentGivesItsTableAndXml() throws Exception {
        DataSource source = DataSourceFactory.getDataSource(zip("a.mis", "infoscope.xml", "<InfoScope/>"));
        assertTrue(source instanceof InfoScopeDataSource);
        assertEquals("Audi", source.load(null).getValueAt(0, 0));
        assertEquals("InfoScope", source.getDocument().getRootElement().getLocalName());
    }

    @Test
    public void trendDisplayDocumentIsAGzipOrAPointer() throws Exception {
        File gz = new File(folder.getRoot(), "a.trenddisplay");
        // A TrendDisplay file can be a gzip of the serialized table, with no zip entries.
        try (ObjectOutputStream out = new ObjectOutputStream(new java.util.zip.GZIPOutputStream(new FileOutputStream(gz)))) {
            out.writeObject(new DefaultTableModel(new Object[][]{{"Audi", 120}}, new Object[]{"Name", "HP"}));
        }
        assertEquals(120, new TrendDisplayDataSource(gz).load(null).getValueAt(0, 1));

        Files.write(new File(folder.getRoot(), "a.txt").toPath(), "Name\tHP\nBMW\t150\n".getBytes(StandardCharsets.UTF_8));
        File pointer = new File(folder.getRoot(), "p.trenddisplay");
        // This pointer gives a bare relative path, and loading still finds a.txt in the same
        // folder.
        Files.write(pointer.toPath(), "<?xml version=\"1.0\"?><TreeMap version=\"1.0\"><DataSource type=\"TabDelimited\" path=\"a.txt\"/></TreeMap>"
                .getBytes(StandardCharsets.UTF_8));
        TrendDisplayDataSource source = new TrendDisplayDataSource(pointer);
        assertEquals(150, source.load(null).getValueAt(0, 1));
        // For a pointer, the document is the pointer XML itself.
        assertEquals("TreeMap", source.getDocument().getRootElement().getLocalName());
    }

    /** A serialized object that is no data or table model is refused, in a gzip and in a zip. */
    @Test
    public void aSerializedFileOfAnotherClassIsRefused() throws Exception {
        File gz = new File(folder.getRoot(), "file.trenddisplay");
        try (ObjectOutputStream out = new ObjectOutputStream(new java.util.zip.GZIPOutputStream(new FileOutputStream(gz)))) {
            // java.io.File is serializable but is neither a data model nor a table model.
            out.writeObject(new File("a.txt"));
        }
        File zip = new File(folder.getRoot(), "file.mtm");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("datasource.ser"));
            new ObjectOutputStream(out).writeObject(new File("a.txt"));
        }
        // All four source types get both the gzip file and the zip file, eight loads in all; each
        // must fail with InvalidClassException, which is how an ObjectInputStream filter reports a
        // rejected class.
        for (DataSource source : new DataSource[]{new TrendDisplayDataSource(gz), new InfoScopeDataSource(gz), new PCoordDataSource(gz),
                new TreeMapDataSource(gz), new TrendDisplayDataSource(zip), new InfoScopeDataSource(zip), new PCoordDataSource(zip), new TreeMapDataSource(zip)}) {
            try {
                source.load(null);
                fail(source.getClass().getSimpleName() + " read a File");
            } catch (InvalidClassException e) {
                // refused by the filter
            }
        }
    }
}
