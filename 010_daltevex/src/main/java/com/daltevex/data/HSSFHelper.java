/*
 * Writes a DataModel into an Apache POI HSSF sheet and manages the sheets and cells involved.
 * saveDataModel puts column names in the first row and, optionally, simple class names in the
 * second. After that it writes one sheet row per model row, choosing a numeric, string or blank
 * cell from the column class. Every cell goes through the typed getCell, which creates missing
 * rows and cells and replaces cells of another type. createOrClearSheet and recreate each return
 * an empty sheet to write into, one keeping the existing sheet and the other replacing it.
 */
package com.daltevex.data;

import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class HSSFHelper {


    public static void saveDataModel(HSSFSheet sheet, DataModel dataModel, boolean saveTypeColumns) {
        // Writes dates without a cell style.
        saveDataModel(sheet, dataModel, saveTypeColumns, null);
    }

    public static void saveDataModel(HSSFSheet sheet, DataModel dataModel, boolean saveTypeColumns, HSSFCellStyle dateStyle) {
        // Next free sheet row: it ends at 1, or at 2 with type names, and data row r goes to sheet
        // row rowCount + r.
        int rowCount = 0;

        int columnCount = dataModel.getColumnCount();
        // Columns
        for (int column = 0; column < columnCount; column++) {
            final HSSFCell cell = getCell(sheet, rowCount, column, HSSFCell.CELL_TYPE_STRING);
            cell.setCellValue(dataModel.getColumnName(column).toString());
        }
        rowCount += 1;

        if (saveTypeColumns) {
            for (int column = 0; column < columnCount; column++) {
                String className = dataModel.getClass(column).getName();
                // Strips the java.lang. prefix, so java.lang.Integer is written as Integer, while
                // java.util.Date stays fully qualified.
                if (className.startsWith("java.lang.")) {
                    className = className.substring("java.lang.".length());
                }
                final HSSFCell cell = getCell(sheet, rowCount, column, HSSFCell.CELL_TYPE_STRING);
                cell.setCellValue(className);
            }
            rowCount += 1;
        }

        for (int row = 0; row < dataModel.getRowCount(); row++) {
            for (int column = 0; column < columnCount; column++) {
                // Unavailable or null values become blank cells, which also replaces any earlier
                // cell at that spot.
                if (dataModel.isAvailable(row, column) && dataModel.getObject(row, column) != null) {
                    // Only exactly Date.class gets a date cell, and subclasses of Date fall
                    // through to the string branch; values of any Number subclass are stored as
                    // doubles.
                    if (dataModel.getClass(column) == Date.class) {
                        final HSSFCell cell = getCell(sheet, rowCount + row, column, HSSFCell.CELL_TYPE_NUMERIC);
                        final Date date = (Date) dataModel.getObject(row, column);
                        cell.setCellValue(date);
                        if (dateStyle != null) {
                            cell.setCellStyle(dateStyle);
                        }

                    } else if (Number.class.isAssignableFrom(dataModel.getClass(column))) {
                        final HSSFCell cell = getCell(sheet, rowCount + row, column, HSSFCell.CELL_TYPE_NUMERIC);
                        final Number number = (Number) dataModel.getObject(row, column);
                        cell.setCellValue(number.doubleValue());

                } else {
                    final HSSFCell cell = getCell(sheet, rowCount + row, column, HSSFCell.CELL_TYPE_STRING);
                    cell.setCellValue(dataModel.getObject(row, column).toString());
                    }
                } else {
                    // Set blank value
                    getCell(sheet, rowCount + row, column, HSSFCell.CELL_TYPE_BLANK);
                }
            }
        }
    }

    public static HSSFSheet createOrClearSheet(HSSFWorkbook workbook, String name) {
        HSSFSheet sheet = workbook.getSheet(name);
        if (sheet == null) {
            sheet = workbook.createSheet(name);
        } else {
            // Keeps the sheet and its position in the workbook but removes all of its rows.
            clearSheet(sheet);
        }
        return sheet;
    }

    public static HSSFSheet recreate(HSSFWorkbook workbook, String name) {
        HSSFSheet sheet = workbook.getSheet(name);

        if (sheet != null) {
            workbook.removeSheetAt(workbook.getSheetIndex(name));
        }

        // Unlike createOrClearSheet, the old sheet is removed and a new one is created, so nothing
        // of the old sheet carries over.
        sheet =  workbook.createSheet(name);

        return sheet;
    }

    public static void clearSheet(HSSFSheet sheet) {
        // Walks every row index down to 0 and skips the gaps where getRow returns null.
        for (int i = sheet.getLastRowNum(); i >= 0; i--) {
            HSSFRow row = sheet.getRow(i);
            if (row != null) {
                sheet.removeRow(row);
            }
        }
    }

    // Convenient Helper method to get cell.
    public static HSSFCell getCell(HSSFSheet sheet, int row, int column) {
        // Get or create the row
        HSSFRow hssfRow = sheet.getRow(row);
        if (hssfRow == null) {
            hssfRow = sheet.createRow(row);
        }

        // Get or create the cell
        HSSFCell hssfCell = hssfRow.getCell((short) column);
        // The column is cast to short, so only indices up to 32767 address the intended column.
        if (hssfCell == null) {
            hssfCell = hssfRow.createCell((short) column);
        }
        return hssfCell;
    }

    public static HSSFCell getCell(HSSFSheet sheet, int row, int column, int cellType) {
        // Get or create the row
        HSSFRow hssfRow = sheet.getRow(row);
        if (hssfRow == null) {
            hssfRow = sheet.createRow(row);
        }

        // Get or create the cell, replacing it if its type differs
        HSSFCell hssfCell = hssfRow.getCell((short) column);
        // An existing cell of another type is removed and recreated rather than converted, so its
        // old value and style are dropped.
        if (hssfCell != null && hssfCell.getCellType() != cellType) {
            hssfRow.removeCell(hssfCell);
            hssfCell = null;
        }
        if (hssfCell == null) {
            hssfCell = hssfRow.createCell((short) column);
        }
        // The type is set on newly created cells as well.
        hssfCell.setCellType(cellType);
        return hssfCell;
    }
}
