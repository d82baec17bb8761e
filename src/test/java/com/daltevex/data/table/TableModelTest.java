/*
 * Tests table models and helpers that work on in-memory data: SimpleTableModel fed by a
 * PerfectDataReader, TableStatistics over a DefaultTableModel, the TableHelper file and
 * compressed-text round trips, TreeMapTableModel and RowMajorTableModel. Each test builds its
 * source inline. The typed values it asserts show which Java class each text or cell value is
 * converted to.
 */
package com.daltevex.data.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.fail;

import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.column.Column;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;

import java.io.File;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.zip.DataFormatException;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Table models and helpers of this package that are used without a data source.
 */
public class TableModelTest {

    /**
     * Gives tableHelperWritesAndReadsBack a fresh directory for its files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void simpleTableModelConvertsNumericTextColumns() {
        // The first line is the header, so the three lines after it are the rows.
        SimpleTableModel table = new SimpleTableModel(new PerfectDataReader(new StringReader("a\tb\tc\n1\t1\tp\n2\t2.5\tq\n\t3\tr\n"),
                TokenizerFactory.getTabDelimitedInstance(), true, false, "String"));
        assertEquals(3, table.getRowCount());
        // Column a holds 1, 2 and an empty cell, so the column is Integer and the empty cell is
        // null.
        assertEquals(Integer.class, table.getColumnClass(0));
        assertNull(table.getValueAt(2, 0));
        // Column b mixes 2 and 2.5, so the whole column becomes Double.
        assertEquals(Double.class, table.getColumnClass(1));
        assertEquals(2.5, table.getValueAt(1, 1));
        assertEquals(String.class, table.getColumnClass(2));
    }

    @Test
    public void statisticsSkipNaNAndFollowChanges() {
        // The column holds an Integer, a Double, NaN and null. The minimum 1.5 shows that NaN and
        // null are both skipped, and the maximum comes back as the Integer 3.
        DefaultTableModel model = new DefaultTableModel(new Object[][]{{3}, {1.5}, {Double.NaN}, {null}}, new Object[]{"v"});
        TableStatistics statistics = new TableStatistics(model);
        assertEquals(1.5, statistics.getMinimum(new Column(model, 0)));
        assertEquals(3, statistics.getMaximum(new Column(model, 0)));
        // Row 3 held null; the same TableStatistics reports the new minimum without being rebuilt.
        model.setValueAt(0.5, 3, 0);
        assertEquals(0.5, statistics.getMinimum(new Column(model, 0)));
    }

    @Test
    public void tableHelperWritesAndReadsBack() throws Exception {
        // One row covers a String, an Integer, a SQL date and a JTS point, so each value's type is
        // checked after reading back.
        TableModel model = new DefaultTableModel(new Object[][]{{"Audi", 120, java.sql.Date.valueOf("2020-01-02"),
                new GeometryFactory().createPoint(new Coordinate(1, 2))}}, new Object[]{"Name", "HP", "Built", "Place"});
        File file = new File(folder.getRoot(), "t.gz");
        TableHelper.write(model, file);
        TableModel back = TableHelper.read(file);
        assertEquals("HP", back.getColumnName(1));
        assertEquals(120, back.getValueAt(0, 1));
        assertEquals(java.sql.Date.valueOf("2020-01-02"), back.getValueAt(0, 2));
        assertEquals(2, ((Point) back.getValueAt(0, 3)).getY(), 0);
        // The missing subfolder makes the write fail, and the failure surfaces as an unchecked
        // exception.
        assertThrows(UncheckedIOException.class, () -> TableHelper.write(model, new File(folder.getRoot(), "missing/t.gz")));
        // Repeated bytes and a trailing zero check that compression and Base64 keep runs and zero
        // bytes intact.
        byte[] bytes = {1, 2, 3, 3, 3, 3, 3, 0};
        assertArrayEquals(bytes, TableHelper.parseBase64CompressedBinary(TableHelper.printBase64CompressedBinary(bytes)));
    }

    @Test
    public void treeMapTableModelTakesTheLastLevelAsName() {
        // Columns are Key, a column with an empty name, and the two level columns L1 and L2. The
        // rows cover two levels, no level, and only the first level.
        TableModel source = new DefaultTableModel(new Object[][]{{"x", null, "A", "B"}, {"y", null, null, null}, {"z", null, "C", null}},
                new Object[]{"Key", "", "L1", "L2"});
        TreeMapTableModel table = new TreeMapTableModel(source);
        // The four source columns become three: the path above the last level, the name of the
        // last non-null level, and the key.
        assertEquals(3, table.getColumnCount());
        // Row x has levels A and B, so its path holds only A and its name is B.
        assertArrayEquals(new String[]{"A"}, (String[]) table.getValueAt(0, 0));
        assertEquals("B", table.getValueAt(0, 1));
        // Row y has no levels, so its name is null.
        assertNull(table.getValueAt(1, 1));
        // Row z stops after C, so C, not the null after it, is taken as the name.
        assertEquals("C", table.getValueAt(2, 1));
        assertEquals("z", table.getValueAt(2, 2));
    }

    @Test
    public void rowMajorTableModelConvertsTextColumns() {
        TableModel source = new DefaultTableModel(new Object[][]{{"1", "2020-01-02", "#FF8800", "POINT (1 2)"},
                {" 2", "2020-03-04", "#00FF0080", "POINT (3 4)"}, {"", null, null, null}}, new Object[]{"n", "d", "c", "g"});
        // The true flag makes text columns convert. " 2" is trimmed to the Integer 2, hex colors
        // become Color, text points become JTS geometries, and the last row's empty or null cells
        // give null.
        RowMajorTableModel table = new RowMajorTableModel(source, true);
        assertEquals(3, table.getRowCount());
        assertEquals(2, table.getValueAt(1, 0));
        assertEquals(java.util.Date.class, table.getColumnClass(1));
        assertEquals(new java.awt.Color(255, 136, 0), table.getValueAt(0, 2));
        // The fourth hex pair sets the alpha, here 128.
        assertEquals(128, ((java.awt.Color) table.getValueAt(1, 2)).getAlpha());
        assertEquals(3.0, ((com.vividsolutions.jts.geom.Geometry) table.getValueAt(1, 3)).getCoordinate().x, 0);
        assertNull(table.getValueAt(2, 3));
    }

    @Test
    public void stackedModelsKeepTheirRowsOnly() {
        TableModel first = new DefaultTableModel(new Object[][]{{"a", 1}, {"b", 2}, {"c", 3}}, new Object[]{"k", "v"});
        // Two sources with the same layout are stacked, three rows and then one, so row 3 is the
        // first row of the second model.
        RowMajorTableModel table = new RowMajorTableModel(false, first, new DefaultTableModel(new Object[][]{{"d", 4}}, new Object[]{"k", "v"}));
        assertEquals(4, table.getRowCount());
        assertEquals("d", table.getValueAt(3, 0));
    }

    @Test
    public void rowMajorTableModelConvertsCurrencyAndCompressedText() {
        String packed = TableHelper.printBase64CompressedBinary(new byte[]{1, 2, 3});
        TableModel source = new DefaultTableModel(new Object[][]{{"$1,234", packed}, {"$5.50", null}}, new Object[]{"price", "blob"});
        RowMajorTableModel table = new RowMajorTableModel(source, true);
        // The dollar sign and thousands separator are removed, leaving 1234.0 as a Double.
        assertEquals(1234.0, table.getValueAt(0, 0));
        // Text made by printBase64CompressedBinary is recognized and decoded back into its bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) table.getValueAt(0, 1));
    }

    /**
     * The timeout fails the test if decoding truncated input runs for more than ten seconds.
     */
    @Test(timeout = 10000)
    public void tableHelperRefusesTruncatedCompressedText() {
        String packed = TableHelper.printBase64CompressedBinary("some text that is long enough to be cut".getBytes());
        try {
            // Only the first eight characters are kept, so the compressed stream ends early and
            // must raise DataFormatException.
            TableHelper.parseBase64CompressedBinary(packed.substring(0, 8));
            fail();
        } catch (DataFormatException expected) {
        }
    }
}
