/*
 * Exposes one worksheet as a read-only table whose sheet row 0 is the header and whose later rows
 * are the data. The constructor scans the sheet once to fix the column count and the last
 * non-blank row. Cells are then read on demand and turned into trimmed strings, Double.toString
 * text, or null, so every column is typed String.
 */
package com.daltevex.data;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Data model for reading Excel files.
 *
 */
public class ExcelDataTable extends AbstractDataTable {

    private Sheet sheet;
    private int columnCount;
    private int rowCount;
    private Class[] columnClasses;

    public ExcelDataTable(Sheet sheet) {

        this.sheet = sheet;
        columnCount = 0;
        rowCount = 0;
        // Rows the sheet does not define come back null from getRow and are skipped, so they
        // neither widen the table nor end it.
        for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i++){
            Row row = sheet.getRow(i);
            if (row == null) continue;
            // A row's width is getLastCellNum, which is one past its last cell, minus
            // getFirstCellNum. A row with cells in columns B to D gives 4 - 1 = 3, and the widest
            // row sets columnCount.
            if (columnCount < (row.getLastCellNum() - row.getFirstCellNum())) {
                columnCount= (row.getLastCellNum() - row.getFirstCellNum());
            }

            boolean hasOnlyEmptyCells = true;
            for (int j = row.getFirstCellNum(); j < row.getLastCellNum(); j++) {
                Cell cell = row.getCell((short)j);
                // One existing, non-blank cell is enough to mark the row as having content.
                if ((cell != null) && (cell.getCellType() != Cell.CELL_TYPE_BLANK)) hasOnlyEmptyCells = false;
            }
            // Trailing rows whose cells are all missing or blank are not counted.
            if (!hasOnlyEmptyCells) rowCount = i + 1;
        }

        // String matches what getValueAt returns, since it yields only strings or null.
        columnClasses = new Class[columnCount];
        for (int i = 0; i < columnClasses.length; i++) {
            columnClasses[i] = String.class;
        }
    }

    public boolean hasValueAt(int row, int col) {

        // Goes through getValueAt, so blank, error and infinite cells count as missing, as does
        // any column past the counted width.
        return ((col < columnCount) && (getValueAt(row, col) != null));
    }

    public Object getValueAt(int row, int col)
    {
        if (col < columnCount) {

            // The + 1 skips the header row at sheet row 0. Columns start where the header's do.
            Row excelRow = sheet.getRow(row + 1);
            if (excelRow != null) {
                // Data cells are offset by the header row's first cell. If the header starts in
                // column C, table column 0 reads sheet column C in every row, even where a data
                // row starts elsewhere.
                Cell cell = excelRow.getCell((short)(col + sheet.getRow(0).getFirstCellNum()));
                if (cell != null) {
                    switch (cell.getCellType()) {
                        case Cell.CELL_TYPE_BLANK:
                            return null;
                        case Cell.CELL_TYPE_BOOLEAN:
                            return Boolean.toString(cell.getBooleanCellValue());
                        case Cell.CELL_TYPE_NUMERIC:
                            double d = cell.getNumericCellValue();
                            if (!Double.isInfinite(d)) {
                                // Numbers always come back as Double text, so a cell holding 5
                                // reads as "5.0".
                                return Double.toString(d);
                            }
                            else {
                                // An infinite value is printed to standard error and read as
                                // missing.
                                System.err.println(cell + " " + cell.getNumericCellValue());
                                return null;                            
                            }
                        case Cell.CELL_TYPE_STRING:
                            String s = cell.getRichStringCellValue().getString();
                            if (s != null) {
                                // Text is trimmed, so a cell of only spaces reads as an empty
                                // string, which still counts as a value.
                                return s.trim();
                            }
                            else {
                                return null;
                            }
                        case Cell.CELL_TYPE_FORMULA:
                            // A formula uses its numeric result unless that is NaN, then falls
                            // back to its text. A boolean result gives its text and an error null.
                            if (cell.getCachedFormulaResultType() == Cell.CELL_TYPE_BOOLEAN) {
                                return Boolean.toString(cell.getBooleanCellValue());
                            } else if (cell.getCachedFormulaResultType() == Cell.CELL_TYPE_ERROR) {
                                return null;
                            }
                            // Any result type other than numeric, such as a string result, is
                            // mapped to NaN here so that the text branch below handles it.
                            d = (cell.getCachedFormulaResultType() == Cell.CELL_TYPE_NUMERIC) ? cell.getNumericCellValue() : Double.NaN;
                            if (!Double.isNaN(d)) {
                                return Double.toString(d);
                            }
                            else {
                                RichTextString str = cell.getRichStringCellValue();
                                if (str != null) return str.getString();
                            }
                            return null;
                        case Cell.CELL_TYPE_ERROR:
                            return null;
                        default:
                            return null;
                    }
                }
                else {
                    return null;
                }
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    public Object getColumnHeader(int col)
    {
        // Headers come from sheet row 0 with the same offset as the data cells. A missing header
        // cell gives null, while a blank, formula or error header gives a placeholder such as
        // "Column 2".
        Row row = sheet.getRow(0);
        Cell cell = row.getCell((short)(col + row.getFirstCellNum()));
        
        if (cell != null) {
            switch (cell.getCellType()) {
                case Cell.CELL_TYPE_BLANK:
                    return "Column " + col;
                case Cell.CELL_TYPE_BOOLEAN:
                    return Boolean.toString(cell.getBooleanCellValue());
                case Cell.CELL_TYPE_NUMERIC:
                    // A numeric header is printed like numeric data, so 5 becomes "5.0".
                    return Double.toString(cell.getNumericCellValue());
                case Cell.CELL_TYPE_STRING:
                    return cell.getRichStringCellValue().getString().trim();
                case Cell.CELL_TYPE_FORMULA:
                    return "Column " + col;
                case Cell.CELL_TYPE_ERROR:
                    return "Column " + col;
                default:
                    return "Column " + col;
            }
        }
        else {
            return null;
        }
    }

    public Class getColumnClass(int col)
    {
        return columnClasses[col];
    }

    public int getRowCount()
    {
        // rowCount runs to the last non-blank row and includes the header row. For example, a
        // header plus 10 rows gives 10, blank rows between them included.
        return rowCount - 1;
    }

    public int getColumnCount()
    {
        return columnCount;
    }
}
