/*
 * Tests DataModels loading and saving delimited text, copying to the clipboard, Java serialization
 * of SimpleDataModel, and several models built on others: appendable, row block, column-wise and
 * type-inferring. TABLE is the shared input, with names, types and one "n.a." cell that must stay
 * missing through every path.
 */
package com.daltevex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataModelsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String TABLE = "Name\tValue\nString\tDouble\na\t1.5\nb\tn.a.\n";

    @Test
    public void loadsNamesTypesAndMissingCells() throws Exception {
        File f = tmp.newFile("t.txt");
        Files.write(f.toPath(), TABLE.getBytes(StandardCharsets.UTF_8));
        // The file uses the format of TABLE, so the types come from its second line.
        DataModel m = DataModels.load(f.getPath());
        assertEquals(2, m.getRowCount());
        assertEquals(2, m.getColumnCount());
        assertEquals(Double.class, m.getClass(1));
        assertEquals(1.5, (Double) m.getObject(0, 1), 0);
        assertFalse(m.isAvailable(1, 1));
    }

    @Test
    public void savesDelimitedTextWithMissingMarker() throws Exception {
        File f = tmp.newFile("o.txt");
        DataModels.save(DataModels.load(new StringReader(TABLE)), f.getPath(), ";", true, false, "?");
        // With these arguments the output has the name row, no class row, ";" between fields and
        // "?" in place of the missing cell.
        assertEquals("Name;Value\na;1.5\nb;?\n", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        File missingFolder = new File(tmp.getRoot(), "missing/o.txt");
        // Saving into a folder that does not exist throws UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> DataModels.save(DataModels.load(new StringReader(TABLE)), missingFolder));
    }

    @Test
    public void defaultSaveReadsBack() throws Exception {
        File f = tmp.newFile("r.txt");
        // The default save writes something that load reads back with the same types and the same
        // missing cell.
        DataModels.save(DataModels.load(new StringReader(TABLE)), f);
        DataModel back = DataModels.load(f);
        assertEquals(Double.class, back.getClass(1));
        assertEquals("b", back.getObject(1, 0));
        assertFalse(back.isAvailable(1, 1));
    }

    @Test
    public void copiesToClipboard() throws Exception {
        // The test is skipped, not failed, where no display is available.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DataModels.copyToClipboard(DataModels.load(new StringReader(TABLE)), "\t", true, true, "");
        // With these arguments the name and class rows are both copied, and the missing cell
        // becomes an empty field.
        assertEquals("Name\tValue\nString\tDouble\na\t1.5\nb\t\n",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    public void simpleDataModelExternalizesVersion10000() throws Exception {
        // The model is copied into a SimpleDataModel before it is serialized in memory; the value
        // and the missing cell both survive.
        SimpleDataModel m = new SimpleDataModel(DataModels.load(new StringReader(TABLE)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(m);
        out.close();
        DataModel back = (DataModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(1.5, (Double) back.getObject(0, 1), 0);
        assertFalse(back.isAvailable(1, 1));
    }

    @Test
    public void appendedRowIsAnnounced() {
        AppendableDataModel a = new AppendableDataModel(new Object[]{"x"}, new Class[]{String.class});
        final List<String> events = new ArrayList<String>();
        a.addListener(new DataModelListener() {
            public void dataChanged(DataModelEvent e) {
                events.add(e.toString());
            }

            // Left empty because only data events are counted.
            public void structureChanged(DataModelEvent e) {
            }
        });
        a.addRow(this);
        a.setValue(this, 0, 0, "v");
        // addRow and setValue each fire one event; the row event's text ends with row 0 and column
        // -1.
        assertEquals(2, events.size());
        assertTrue(events.get(0).endsWith("row=0,column=-1]"));
        assertEquals("v", a.getObject(0, 0));
        assertEquals(0, a.getColumnIndex("x"));
    }

    @Test
    public void rowBlockAndColumnModelsReadTheirParts() {
        RowBlockDataModel m = new RowBlockDataModel();
        // A row block built from one row model takes that row's column names and types.
        m.addRow(DataModels.load(new StringReader(TABLE)).getRowModel(0));
        assertEquals(2, m.getColumnCount());
        assertEquals("Value", m.getColumnName(1));
        assertEquals(Double.class, m.getClass(1));
        // The column-wise model shows the same row count, names and missing cell as the model it
        // wraps.
        ColumnDataModel c = new ColumnDataModel(DataModels.load(new StringReader(TABLE)));
        assertEquals(2, c.getRowCount());
        assertEquals("Value", c.getColumnName(1));
        assertFalse(c.isAvailable(1, 1));
    }

    @Test
    public void columnTypesAreInferred() {
        // All three columns start as String; inference has to choose from the values that are set.
        AppendableDataModel s = new AppendableDataModel(new Object[]{"i", "d", "s"}, new Class[]{String.class, String.class, String.class});
        String[][] rows = {{"1", "1", "a"}, {"2", "2.5", "1"}};
        for (int r = 0; r < rows.length; r++) {
            s.addRow(this);
            for (int c = 0; c < 3; c++) {
                s.setValue(this, r, c, rows[r][c]);
            }
        }
        // Column i holds "1" and "2", so it is Integer; d adds "2.5", so it is Double; s has "a",
        // so it stays String.
        ColumnTypeDataModel t = new ColumnTypeDataModel(s);
        assertEquals(Integer.class, t.getClass(0));
        assertEquals(Double.class, t.getClass(1));
        assertEquals(String.class, t.getClass(2));
        assertEquals(2.5, (Double) t.getObject(1, 1), 0);
    }
}
