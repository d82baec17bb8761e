/*
 * Writes .xls workbooks with Apache POI and an .ods document with ODF Toolkit, then loads them
 * through DataSourceFactory or ExcelDataSource. Because row 0 names the columns, table row 0 is
 * sheet row 1. The tests check which sheet is read, blank rows inside the data, inferred column
 * types and formula cells. The named-sheet source also goes through save and a rebuild from XML.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.table.TableModel;

import nu.xom.Element;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.odftoolkit.odfdom.doc.OdfSpreadsheetDocument;
import org.odftoolkit.odfdom.doc.table.OdfTable;

/**
 * Excel and OpenDocument spreadsheets read as tables: row 0 names the columns.
 */
public class SpreadsheetDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Strings become text cells and every other value a numeric cell. POI stores numbers as
     * doubles, so 120 is written as 120.0.
     */
    private static void row(Sheet sheet, int r, Object... values) {
        Row row = sheet.createRow(r);
        for (int c = 0; c < values.length; c++) {
            if (values[c] instanceof String) {
                row.createCell(c).setCellValue((String) values[c]);
            } else {
                row.createCell(c).setCellValue(((Number) values[c]).doubleValue());
            }
        }
    }

    @Test
    public void excelWorkbookGivesTheFirstOrTheNamedSheet() throws Exception {
        HSSFWorkbook workbook = new HSSFWorkbook();
        Sheet first = workbook.createSheet("First");
        row(first, 0, "Name", "HP");
        row(first, 1, "Audi", 120);
        // Sheet row 2 is skipped, leaving a gap between Audi and Fiat.
        row(first, 3, "Fiat", 70);
        Sheet cars = workbook.createSheet("Cars");
        row(cars, 0, "Name", "HP", "Price");
        row(cars, 1, "Audi", 120, 30000.5);
        row(cars, 3, "BMW", 150, 41000.25);
        File file = folder.newFile("a.xls");
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }

        // Given only the file, the factory returns an ExcelDataSource that reads the first sheet,
        // "First".
        DataSource source = DataSourceFactory.getDataSource(file);
        assertTrue(source instanceof ExcelDataSource);
        TableModel table = source.load(null);
        assertEquals("HP", table.getColumnName(1));
        // Read through Number, since this check does not fix the boxed type.
        assertEquals(120, ((Number) table.getValueAt(0, 1)).intValue());
        // The first sheet keeps its blank row and the rows after it.
        assertEquals(3, table.getRowCount());
        // Table row 1 is the missing sheet row 2, so its cells are null.
        assertNull(table.getValueAt(1, 0));
        assertEquals("Fiat", table.getValueAt(2, 0));

        // This source names the second sheet explicitly.
        source = new ExcelDataSource(file, "Cars");
        Element root = new Element("TreeMap");
        source.save(root);
        table = DataSourceFactory.getDataSource(root).load(null);
        assertEquals(3, table.getRowCount());
        // HP holds 120.0 and 150.0, both whole numbers, and the column is reported as Integer.
        assertEquals(Integer.class, table.getColumnClass(1));
        // The blank sheet row reads as empty cells.
        assertNull(table.getValueAt(1, 0));
        // Table row 2 is sheet row 3, where Price keeps its fraction as a Double.
        assertEquals(41000.25, table.getValueAt(2, 2));
    }

    @Test
    public void odfSpreadsheetCellsKeepTheirTypes() throws Exception {
        OdfSpreadsheetDocument document = OdfSpreadsheetDocument.newSpreadsheetDocument();
        OdfTable sheet = document.getTableList().get(0);
        sheet.getCellByPosition(0, 0).setStringValue("Name");
        sheet.getCellByPosition(1, 0).setStringValue("HP");
        sheet.getCellByPosition(2, 0).setStringValue("New");
        sheet.getCellByPosition(0, 1).setStringValue("Audi");
        // As in the workbook, 120.0 gives an Integer column and the value 120, while the boolean
        // cell stays a Boolean.
        sheet.getCellByPosition(1, 1).setDoubleValue(120.0);
        sheet.getCellByPosition(2, 1).setBooleanValue(true);
        File file = new File(folder.getRoot(), "a.ods");
        document.save(file);

        TableModel table = DataSourceFactory.getDataSource(file).load(null);
        // Only the data row below the header row is counted.
        assertEquals(1, table.getRowCount());
        assertEquals("Audi", table.getValueAt(0, 0));
        assertEquals(Integer.class, table.getColumnClass(1));
        assertEquals(120, table.getValueAt(0, 1));
        assertEquals(Boolean.TRUE, table.getValueAt(0, 2));
    }

    @Test
    public void excelFormulaCellsGiveTheirCachedText() throws Exception {
        HSSFWorkbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("Cars");
        row(sheet, 0, "Name", "Label");
        row(sheet, 1, "Audi");
        // The formula joins A2 ("Audi") with " A4".
        sheet.getRow(1).createCell(1).setCellFormula("A2&\" A4\"");
        // evaluateAll stores each formula's result in its cell, so the saved file carries the
        // "Audi A4" text that is read back below.
        workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
        File file = folder.newFile("f.xls");
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }

        assertEquals("Audi A4", DataSourceFactory.getDataSource(file).load(null).getValueAt(0, 1));
        // The first-sheet path and the named-sheet path both give the cached text.
        assertEquals("Audi A4", new ExcelDataSource(file, "Cars").load(null).getValueAt(0, 1));
    }
}
