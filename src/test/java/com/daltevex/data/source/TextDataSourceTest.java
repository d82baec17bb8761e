/*
 * Writes small tab-delimited, comma-delimited, TM3 and TreeML files and loads each through its
 * data source. The checks cover how rows, the Path and name columns and the column types come out.
 * Each file is written in an explicit charset so that decoding can be checked.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tab, comma, HCIL TM3 and TreeML text files read as tables.
 */
public class TextDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, String text, Charset charset) throws IOException {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(charset));
        return file;
    }

    @Test
    public void tabTextWithLevelsAfterABlankColumnGetsPathAndName() throws Exception {
        // The header holds City, Pop, an empty column, then L1 and L2. The levels after the empty
        // column become a Path of all but the last level plus a name from the last level, and City
        // and Pop follow from column 2.
        TableModel table = new TabDelimitedDataSource(write("t.txt",
                "City\tPop\t\tL1\tL2\nBern\t130000\t\tEurope\tSwitzerland\nNowhere\tn.a.\nOslo\t700000\t\tEurope\tNorway\n",
                StandardCharsets.UTF_8)).load(null);
        assertEquals(3, table.getRowCount());
        assertEquals("Path", table.getColumnName(0));
        assertArrayEquals(new String[]{"Europe"}, (String[]) table.getValueAt(0, 0));
        assertEquals("Switzerland", table.getValueAt(0, 1));
        // Pop holds 130000 and 700000, which gives an Integer column.
        assertEquals(Integer.class, table.getColumnClass(3));
        // Nowhere has "n.a." for Pop, which reads as null and does not change the column type.
        assertNull(table.getValueAt(1, 3));
        // A row without levels keeps the rows below it on their own path.
        assertEquals(0, ((String[]) table.getValueAt(1, 0)).length);
        assertEquals("Norway", table.getValueAt(2, 1));
    }

    @Test
    public void commaTextIsReadAsLatin1UnlessItIsUtf8() throws Exception {
        // The quoted field keeps its comma, and the bytes written as ISO-8859-1 must decode back
        // to the ü.
        TableModel table = new CommaDelimitedDataSource(write("a.csv", "\"Name\",\"HP\"\n\"Audi, Zürich\",120\n",
                StandardCharsets.ISO_8859_1)).load(null);
        assertEquals("Audi, Zürich", table.getValueAt(0, 0));
        assertEquals(Integer.class, table.getColumnClass(1));
        // This file is UTF-8 with a leading byte order mark, and the mark must not end up in the
        // first column name.
        table = new CommaDelimitedDataSource(write("b.csv", "\uFEFF\"Name\"\n\"Zürich\"\n", StandardCharsets.UTF_8)).load(null);
        assertEquals("Name", table.getColumnName(0));
        assertEquals("Zürich", table.getValueAt(0, 0));
    }

    @Test
    public void hcilTm3TrailingFieldsFormThePath() throws Exception {
        TableModel table = new HCILDataSource(write("a.tm3", "Name\tPop\nSTRING\tINTEGER\nBern\t130000\tEurope\tCH\n\nignored\n",
                StandardCharsets.UTF_8)).load(null);
        assertEquals(1, table.getRowCount());
        // CH is both the last path element and the name in column 1, and the named columns start
        // at column 2.
        assertArrayEquals(new String[]{"Europe", "CH"}, (String[]) table.getValueAt(0, 0));
        assertEquals("CH", table.getValueAt(0, 1));
        assertEquals("Bern", table.getValueAt(0, 2));
        // The column declared INTEGER is read as a Double, so 130000 becomes 130000.0.
        assertEquals(Double.class, table.getColumnClass(3));
        assertEquals(130000.0, table.getValueAt(0, 3));
    }

    @Test
    public void treeMlNodesBecomeRowsAndDeclaredAttributesColumns() throws Exception {
        // Two attributes are declared. Branch root has size 3, and leaf a has a value for the
        // Date-typed attribute when.
        TableModel table = new TreeMLDataSource(write("t.xml", "<?xml version=\"1.0\"?>\n"
                + "<!DOCTYPE tree SYSTEM \"treeml.dtd\">\n"
                + "<tree><declarations><attributeDecl name=\"size\" type=\"Int\"/><attributeDecl name=\"when\" type=\"Date\"/></declarations>"
                + "<branch name=\"root\"><attribute name=\"size\" value=\"3\"/>"
                + "<leaf name=\"a\"><attribute name=\"when\" value=\"Jan 2, 2020\"/></leaf></branch></tree>",
                StandardCharsets.UTF_8)).load(null);
        // Each node, branch included, gives one row. The four columns are two leading ones plus
        // one per declared attribute.
        assertEquals(2, table.getRowCount());
        assertEquals(4, table.getColumnCount());
        // The leaf's path holds its ancestor and then itself.
        assertArrayEquals(new String[]{"root", "a"}, (String[]) table.getValueAt(1, 0));
        assertEquals(3, table.getValueAt(0, 2));
        // The Date-typed attribute comes back as a java.util.Date.
        assertEquals(java.util.Date.class, table.getValueAt(1, 3).getClass());
    }
}
