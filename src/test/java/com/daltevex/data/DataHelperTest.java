/*
 * Tests DataHelper's readers and writers for tab-separated text, CSV, gzip-compressed binary and
 * Excel sheets, along with the typed views over a loaded model. The text inputs put column names
 * on line one, simple class names on line two and values after that, with empty fields or several
 * text markers counted as missing. Several tests load T_TXT, write it out, then read it back or
 * inspect the result.
 */
package com.daltevex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataHelperTest {

    /**
     * Two rows; Amy's empty Age is the missing cell that the writers must show.
     */
    static final String T_TXT = "Name\tAge\nString\tInteger\nBob\t42\nAmy\t\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadTxtReadsTypedCellsAndMissingMarkers() {
        // Six missing markers are added, so Age is missing in every row from Amy's onward, while
        // the Name column still reads normally.
        DataModel m = DataHelper.loadTxt(new StringReader(T_TXT
                + "Eve\tn.a.\nJo\tN/A\nAl\tNaN\nCy\t---\nDu\tNULL\nEd\t#VALUE!\n"));
        assertEquals(8, m.getRowCount());
        assertEquals(Integer.class, m.getClass(1));
        assertEquals(42, m.getObject(0, 1));
        for (int row = 1; row < 8; row++) {
            assertFalse("row " + row, m.isAvailable(row, 1));
        }
        assertEquals("Amy", m.getObject(1, 0));
    }

    @Test
    public void saveCsvWritesNamesClassesAndNaN() throws Exception {
        File out = tmp.newFile("o.csv");
        DataHelper.saveCsv(DataHelper.loadTxt(new StringReader(T_TXT)), out.getPath());
        // saveCsv writes the names, the class names, then the values, with missing cells written
        // as NaN; line ends are turned into \n so the check works on any platform.
        assertEquals("Name,Age\nString,Integer\nBob,42\nAmy,NaN\n",
                new String(Files.readAllBytes(out.toPath()), "UTF-8").replace(System.lineSeparator(), "\n"));
        // A full disk is reported to the caller.
        assertThrows(UncheckedIOException.class, () -> DataHelper.saveCsv(DataHelper.loadTxt(new StringReader(T_TXT)), "/dev/full"));
    }

    @Test
    public void csvAndCompressedBinaryReadBack() throws Exception {
        File csv = tmp.newFile("a.csv");
        // The quotes around "Doe" are removed, and X's empty Score is missing.
        Files.write(csv.toPath(), "Name,Score\nString,Double\n\"Doe\",1.5\nX,\n".getBytes("UTF-8"));
        DataModel m = DataHelper.loadCsv(csv);
        assertEquals("Doe", m.getObject(0, 0));
        assertEquals(1.5, m.getObject(0, 1));
        assertFalse(m.isAvailable(1, 1));

        File gz = new File(tmp.getRoot(), "a.bin.gz");
        // The gzip binary round trip keeps both rows, the strings and the Double values.
        DataHelper.saveCompressedBinary(m, gz.getPath());
        DataModel back = DataHelper.loadCompressedBinary(gz.getPath());
        assertEquals(2, back.getRowCount());
        assertEquals("Doe", back.getObject(0, 0));
        assertEquals(1.5, back.getObject(0, 1));
    }

    @Test
    public void binaryPlaceholdersReadBackMissing() throws Exception {
        File gz = new File(tmp.getRoot(), "p.bin.gz");
        // Short, Long, Float and Byte columns each have an empty cell, so each type needs its own
        // way to mark a missing value.
        DataHelper.saveCompressedBinary(DataHelper.loadTxt(new StringReader(
                "S\tL\tF\tB\nShort\tLong\tFloat\tByte\n7\t\t\t\n\t-3\t0.5\t9\n")), gz.getPath());
        DataModel back = DataHelper.loadCompressedBinary(gz.getPath());
        // Values keep their exact boxed types, such as Short, Long and Byte, after the round trip.
        assertEquals((short) 7, back.getObject(0, 0));
        assertEquals(-3L, back.getObject(1, 1));
        assertEquals((byte) 9, back.getObject(1, 3));
        for (int column = 1; column < 4; column++) {
            assertFalse("column " + column, back.isAvailable(0, column));
        }
        assertFalse(back.isAvailable(1, 0));
    }

    @Test
    public void sheetGetsNamesTypesAndNumbers() {
        HSSFSheet sheet = new HSSFWorkbook().createSheet("t");
        HSSFHelper.saveDataModel(sheet, DataHelper.loadTxt(new StringReader(T_TXT)), true);
        // Row 0 holds the names, row 1 the class names, row 2 the values as numbers, and the
        // missing cell becomes an empty string.
        assertEquals("Age", sheet.getRow(0).getCell(1).getStringCellValue());
        assertEquals("Integer", sheet.getRow(1).getCell(1).getStringCellValue());
        assertEquals(42.0, sheet.getRow(2).getCell(1).getNumericCellValue(), 0);
        assertEquals("", sheet.getRow(3).getCell(1).getStringCellValue());
    }

    @Test
    public void autoTypeDetectsIntegerColumns() {
        // Every column is declared String; Age holds only integers or empty cells, while Score
        // contains "x1".
        DataModel text = DataHelper.loadTxt(new StringReader("Name\tAge\tScore\nString\tString\tString\nBob\t42\t1.5\nAmy\t\tx1\n"));
        AutoTypeDataModel m = new AutoTypeDataModel(text);
        // Age is shown as Integer with its empty cell missing; Score stays String because "x1"
        // does not parse.
        assertEquals(Integer.class, m.getClass(1));
        assertEquals(String.class, m.getClass(2));
        assertEquals(42, m.getObject(0, 1));
        assertFalse(m.isAvailable(1, 1));
    }

    @Test
    public void readerConstructorKeepsColumnsWhenACellFails() {
        // "zz" cannot be read as an Integer, so that cell is missing, but B and 2.5 in the same
        // row stay in their columns.
        SimpleDataModel m = new SimpleDataModel(new StringReader("a\tb\tc\nInteger\tString\tDouble\nzz\tB\t2.5\n7\tC\t1\n8\t\t3\n"));
        assertEquals(3, m.getRowCount());
        assertFalse(m.isAvailable(0, 0));
        assertEquals("B", m.getObject(0, 1));
        assertEquals(2.5, m.getObject(0, 2));
        assertEquals(7, m.getObject(1, 0));
        // The text "1" in the Double column still reads as a value.
        assertTrue(m.isAvailable(1, 2));
        // An empty field between two tabs is missing and the cells after it keep their columns.
        assertFalse(m.isAvailable(2, 1));
        assertEquals(3.0, m.getObject(2, 2));
    }

    @Test
    public void readerConstructorReadsAStreamThatIsNotReady() {
        // As a pipe or network stream: text comes in small pieces and nothing is reported ready.
        StringReader slow = new StringReader(T_TXT) {
            @Override
            public int read(char[] buffer, int offset, int length) throws IOException {
                return super.read(buffer, offset, Math.min(length, 1));
            }

            @Override
            public boolean ready() {
                return false;
            }
        };
        assertEquals(2, new SimpleDataModel(slow).getRowCount());
    }

    @Test
    public void combinedModelFindsColumnsOfBothModelsAndNoneOfNeither() {
        DataModel m = DataHelper.loadTxt(new StringReader(T_TXT));
        // Combining a model with itself; Age is found at 1, the first model's index, and an
        // unknown name gives -1.
        CombinedDataModel c = new CombinedDataModel(m, m);
        assertEquals(1, c.getColumnIndex("Age"));
        assertEquals(-1, c.getColumnIndex("City"));
    }
}
