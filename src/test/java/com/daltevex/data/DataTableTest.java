/*
 * Tests data tables read from Apache POI sheets and the Swing table model that wraps them. The
 * sheet helper builds a header and one data row at a chosen column so that offsets, gaps and
 * formula results can be checked. Other tests check that edits and events pass between
 * MutableDataTable and DataTableModel, and that a composite table reports read-only columns.
 */
package com.daltevex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daltevex.data.values.ArrayValues;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

public class DataTableTest {

    /**
     * Writes the names Name and Age and one row (Bob, 31) starting at firstColumn.
     */
    private static Sheet sheet(int firstColumn) {
        Sheet s = new HSSFWorkbook().createSheet("Data");
        Row h = s.createRow(0);
        h.createCell(firstColumn).setCellValue("Name");
        h.createCell(firstColumn + 1).setCellValue("Age");
        Row r = s.createRow(1);
        r.createCell(firstColumn).setCellValue("Bob");
        r.createCell(firstColumn + 1).setCellValue(31);
        return s;
    }

    @Test
    public void sheetNotStartingAtColumnA() {
        // When the table starts at column B, column indexes still start at 0, and numeric cells
        // read back as strings such as "31.0".
        ExcelDataTable t = new ExcelDataTable(sheet(1));
        assertEquals(1, t.getRowCount());
        assertEquals(2, t.getColumnCount());
        assertEquals(1, t.indexOf("Age"));
        assertEquals("Name", t.getColumnHeader(0));
        assertEquals("Bob", t.getValueAt(0, 0));
        assertEquals("31.0", t.getValueAt(0, 1));
        Sheet s = sheet(1);
        // This row has only the Age cell, so Name reads as null.
        s.createRow(2).createCell(2).setCellValue(45);
        t = new ExcelDataTable(s);
        assertEquals(null, t.getValueAt(1, 0));
        assertEquals("45.0", t.getValueAt(1, 1));
        // Formulas with a boolean or an error result
        s.getRow(1).createCell(1).setCellFormula("1>0");
        s.getRow(2).createCell(1).setCellFormula("1/0");
        HSSFFormulaEvaluator.evaluateAllFormulaCells(s.getWorkbook());
        t = new ExcelDataTable(s);
        // A boolean result reads as "true", and an error result reads as null.
        assertEquals("true", t.getValueAt(0, 0));
        assertEquals(null, t.getValueAt(1, 0));
    }

    @Test
    public void swingModelEditsAndFollowsAMutableTable() {
        MutableDataTable m = new MutableDataTable(new Object[]{"Name"}, new Class[]{String.class});
        DataTableModel model = new DataTableModel(m);
        final List<TableModelEvent> events = new ArrayList<TableModelEvent>();
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                events.add(e);
            }
        });
        // The row added to the table and the edit made through the Swing model each fire one
        // TableModelEvent, and the edit reaches the table.
        m.addRow(this);
        model.setValueAt("Ann", 0, 0);
        assertEquals("Ann", m.getValueAt(0, 0));
        assertEquals(2, events.size());
        // The copy constructor keeps the cell values.
        assertEquals("Ann", new MutableDataTable(m).getValueAt(0, 0));
    }

    @Test
    public void anEmptyHeaderCellShowsAsAnEmptyNameAndLeavesTheOthersFound() {
        Sheet s = new HSSFWorkbook().createSheet("Data");
        Row h = s.createRow(0);
        h.createCell(0).setCellValue("Name");
        h.createCell(2).setCellValue("Age");
        ExcelDataTable t = new ExcelDataTable(s);
        // Column B has no header cell, so its name is empty, and Age keeps index 2 instead of
        // moving left.
        assertEquals("", new DataTableModel(t).getColumnName(1));
        assertEquals(2, t.indexOf("Age"));
    }

    @Test
    public void compositeRowsAndReadOnlyColumns() {
        CompositeDataTable c = new CompositeDataTable();
        c.addColumn(new ArrayValues(new Object[]{"Bob", null}, new Class[]{String.class, Integer.class}, new Object[]{"Name", "Age"}));
        DataTableModel model = new DataTableModel(c);
        assertEquals("Age", model.getColumnName(1));
        // The composite table's Age cell holds null and cannot be edited through the Swing model.
        assertFalse(model.isCellEditable(0, 1));
        assertEquals(null, model.getValueAt(0, 1));
        assertEquals("Bob", c.getColumn(0).getValue(0));
    }

    @Test
    public void aBlankSheetRowBetweenDataRowsKeepsTheLastRowsReachable() {
        Sheet s = sheet(0);
        // Row 2 is left blank and Amy is written in row 3.
        s.createRow(3).createCell(0).setCellValue("Amy");
        ExcelDataTable t = new ExcelDataTable(s);
        // The blank row still counts as a row of nulls, so Amy is reached at index 2.
        assertEquals(3, t.getRowCount());
        assertEquals(null, t.getValueAt(1, 0));
        assertEquals("Amy", t.getValueAt(2, 0));
    }
}
