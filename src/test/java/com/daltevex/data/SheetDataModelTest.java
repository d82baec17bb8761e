/*
 * Reads spreadsheet sheets through SheetDataModel, both from a POI sheet in memory and through its
 * main, which turns an .xls file into one tab-separated text file per sheet. The model treats
 * sheet row 0 as column names and reads later rows as String cells that stay in their column
 * positions. An empty cell comes back as null and unavailable.
 */
package com.daltevex.data;

import com.daltevex.util.ole.XlsFixture;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SheetDataModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The main writes into the working directory, so it runs in its own JVM inside a temp folder. */
    @Test
    public void mainWritesOneTxtPerSheet() throws Exception {
        // The fixture workbook is expected to contribute the sheet that becomes Pad.txt, which is
        // checked at the end.
        HSSFWorkbook wb = XlsFixture.padded();
        HSSFRow row = wb.createSheet("Data").createRow(0);
        row.createCell(0).setCellValue("a");
        // Cell 1 is never created, so the middle column of Data.txt must show NaN.
        row.createCell(2).setCellValue(2.5);
        File xls = new File(tmp.getRoot(), "book.xls");
        Files.write(xls.toPath(), XlsFixture.bytes(wb));
        // The child JVM uses this JVM's java binary and class path and runs with the temp folder
        // as its working directory, which is why the relative name "book.xls" resolves. Its output
        // is discarded.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), SheetDataModel.class.getName(), "book.xls")
                .directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // A non-zero exit code means the main failed.
        assertEquals(0, p.waitFor());
        String data = new String(Files.readAllBytes(new File(tmp.getRoot(), "Data.txt").toPath()), "UTF-8");
        // The header uses column indexes as names, the type line is Object for each column, and
        // trim drops the trailing newline.
        assertEquals("0\t1\t2\nObject\tObject\tObject\na\tNaN\t2.5", data.trim());
        assertTrue(new File(tmp.getRoot(), "Pad.txt").exists());
    }

    /** A POI sheet: row 0 names the columns, and a row whose first cell is empty keeps its columns. */
    @Test
    public void poiSheetCellsStayInTheirColumns() {
        HSSFSheet sheet = new HSSFWorkbook().createSheet("S");
        HSSFRow header = sheet.createRow(0);
        header.createCell(0).setCellValue("Name");
        header.createCell(1).setCellValue("Qty");
        HSSFRow first = sheet.createRow(1);
        first.createCell(0).setCellValue("bolt");
        first.createCell(1).setCellValue(3);
        // Row 2 has no first cell, so this checks that its value lands in column 1 rather than
        // shifting left.
        sheet.createRow(2).createCell(1).setCellValue(5);
        SheetDataModel model = new SheetDataModel(sheet);
        // The header row is not counted as data, so three sheet rows give two.
        assertEquals(2, model.getRowCount());
        assertEquals(2, model.getColumnCount());
        assertEquals("Qty", model.getColumnName(1));
        // Numeric cells are read back as their String form, which is why the column class is
        // String.
        assertEquals("3.0", model.getObject(0, 1));
        assertNull(model.getObject(1, 0));
        assertFalse(model.isAvailable(1, 0));
        assertEquals("5.0", model.getObject(1, 1));
        assertEquals(String.class, model.getClass(1));
        // A sheet with no rows yields zero rows rather than failing.
        assertEquals(0, new SheetDataModel(new HSSFWorkbook().createSheet("E")).getRowCount());
    }

    /** A formula cell whose result is text gives that text. */
    @Test
    public void poiTextFormulaGivesItsText() {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("S");
        sheet.createRow(0).createCell(0).setCellValue("Name");
        HSSFCell cell = sheet.createRow(1).createCell(0);
        cell.setCellFormula("\"bo\"&\"lt\"");
        // Evaluating the formula caches its text result in the cell, and the model reads that
        // cached value.
        wb.getCreationHelper().createFormulaEvaluator().evaluateFormulaCell(cell);
        assertEquals("bolt", new SheetDataModel(sheet).getObject(0, 0));
    }
}
