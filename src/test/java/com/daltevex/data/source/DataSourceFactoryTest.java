/*
 * Tests DataSourceFactory: picking a source from a file's extension, a URL, a filter or a type
 * name, listing filters, and rebuilding sources from the XML that save writes, including paths
 * resolved against a document folder.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;
import com.daltevex.util.file.filter.XmlFileFilter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Element;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataSourceFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes UTF-8 text into the rule's temp folder, which is removed after each test.
     */
    private File write(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void opensAFileWithTheFormatOfItsExtension() throws Exception {
        // There is no class line, yet HP loads as Integer, as the assertions below show.
        File cars = write("cars.txt", "Name\tHP\nAudi\t120\n");
        DataSource source = DataSourceFactory.getDataSource(cars);
        assertTrue(source instanceof TabDelimitedDataSource);
        TableModel table = source.load(null);
        assertEquals(1, table.getRowCount());
        assertEquals(Integer.class, table.getColumnClass(1));
        assertEquals(120, table.getValueAt(0, 1));

        // A filter for another format and an unknown type name both still yield the tab-delimited
        // source for a .txt file.
        assertTrue(DataSourceFactory.getDataSource(cars, new XmlFileFilter()) instanceof TabDelimitedDataSource);
        assertTrue(DataSourceFactory.getDataSource(cars, "Unknown") instanceof TabDelimitedDataSource);
        // An unknown extension gives null.
        assertNull(DataSourceFactory.getDataSource(write("cars.unknown", "x")));
        assertTrue(DataSourceFactory.getDataSource(cars.toURI().toURL()) instanceof TabDelimitedDataSource);
    }

    @Test
    public void listsOneFilterPerFormat() {
        int count = 0;
        for (AbstractFileFilter filter : DataSourceFactory.getFileFilters()) {
            count++;
        }
        // The loop only counts what the iterable yields; 19 formats are expected.
        assertEquals(19, count);
        // An unknown name gives the default tree map filter.
        assertTrue(DataSourceFactory.getFileFilter("nope") instanceof DaltevexTreeMapFileFilter);
    }

    @Test
    public void rebuildsASavedSource() throws Exception {
        // The quoted first field contains a comma, which must survive the round trip.
        File csv = write("a.csv", "\"Name\",\"HP\"\n\"Audi, A4\",120\n");
        Element root = new Element("TreeMap");
        root.addAttribute(new Attribute("version", "1.0"));
        new CommaDelimitedDataSource(csv).save(root);
        DataSource back = DataSourceFactory.getDataSource(root);
        assertTrue(back instanceof CommaDelimitedDataSource);
        assertEquals("Audi, A4", back.load(null).getValueAt(0, 0));

        // The type strings of these two sources are the ones their formats look up.
        for (DataSource source : new DataSource[]{new ShapefileDataSource(csv), new MicrosoftAccessDataSource(csv)}) {
            Element r = new Element("TreeMap");
            source.save(r);
            assertEquals(source.getClass(), DataSourceFactory.getDataSource(r).getClass());
        }
    }

    @Test
    public void resolvesAPathWithoutAbsolutePathAgainstTheDocumentFolder() throws Exception {
        write("a.csv", "\"Name\",\"HP\"\n\"Audi\",120\n");
        Element root = new Element("TreeMap");
        Element child = new Element("DataSource");
        child.addAttribute(new Attribute("type", "CommaDelimited"));
        child.addAttribute(new Attribute("path", "a.csv"));
        root.appendChild(child);
        // The relative path "a.csv" is resolved against the folder passed as the first argument.
        assertEquals(120, DataSourceFactory.getDataSource(folder.getRoot(), root).load(null).getValueAt(0, 1));

        // The same element, switched to a Directory source over the temp folder, lists at least
        // the file written above.
        child.getAttribute("type").setValue("Directory");
        child.getAttribute("path").setValue(folder.getRoot().getPath());
        assertTrue(DataSourceFactory.getDataSource(root).load(null).getRowCount() > 0);
    }
}
