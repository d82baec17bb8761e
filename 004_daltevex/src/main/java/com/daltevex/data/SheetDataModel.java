/*
 * Presents a spreadsheet sheet as a table of text whose first sheet row gives the column names and
 * whose later rows are the data. The constructor scans every present row once to find the widest
 * row and the last row holding a non-blank cell, and those two figures bound all later lookups.
 * getValueAt adds one to the row index to skip the header, and getRowCount subtracts the header,
 * so data row 0 is sheet row 1. Each cell is turned into a string according to its type, and every
 * column reports String as its class.
 */
package com.daltevex.data;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class SheetDataModel extends AbstractDataModel {
    private Sheet sheet;
    /**
     * Width of the widest row, taken from getLastCellNum, which is one past the last cell index;
     * any column at or beyond it reads as null.
     */
    private int columnCount;
    /**
     * One past the index of the last sheet row holding a non-blank cell, header included, so
     * trailing blank rows are not counted.
     */
    private int rowCount;
    private Class[] classes;

    public SheetDataModel(Sheet sheet) {
        this.sheet = sheet;

        columnCount = 0;
        rowCount = 0;
        // Rows missing from the sheet are skipped; a row counts as filled when any of its cells is
        // present and not blank.
        for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null) {
                continue;
            }

            if (columnCount < row.getLastCellNum()) {
                columnCount = row.getLastCellNum();
            }

            boolean empty = true;
            for (int c=row.getFirstCellNum(); c < row.getLastCellNum(); c++) {
                Cell cell = row.getCell((short) c);
                if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
                    empty = false;
                }
            }

            // rowCount is overwritten rather than incremented, so blank rows in the middle still
            // count and only blank rows after the last filled one drop out; filled rows 0, 1 and 4
            // give rowCount 5.
            if (!empty) {
                rowCount = r + 1;
            }
        }

        // Every column is typed String to match getValueAt, which returns text for every cell type
        // it accepts.
        this.classes = new Class[columnCount];
        for (int i=0; i<classes.length; i++) {
            classes[i] = String.class;
        }
    }

    public boolean isAvailable(int row, int column) {
        // Goes through getValueAt, so blank, error and infinite cells all report as unavailable.
        if (column < columnCount && getValueAt(row, column) != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getValueAt(int row, int column) {
        if (column < columnCount) {
            // The +1 skips sheet row 0, which getColumnName reads as the header.
            Row r = sheet.getRow(row+1);
            if (r != null) {
                Cell cell = r.getCell((short) column);
                if (cell != null) {
                    switch (cell.getCellType()) {
                        case Cell.CELL_TYPE_NUMERIC:
                            double d = cell.getNumericCellValue();
                            // Infinite numbers are logged to standard error and treated as
                            // missing, while NaN passes through as the text NaN.
                            if (!Double.isInfinite(d)) {
                                return Double.toString(d);
                            } else {
                                System.err.println(cell + " " + cell.getNumericCellValue());
                                return null;
                            }
                        case Cell.CELL_TYPE_STRING:
                            String s = cell.getRichStringCellValue().getString();
                            if (s != null) {
                                return s.trim();
                            } else {
                                return null;
                            }

                        case Cell.CELL_TYPE_BOOLEAN:
                            return Boolean.toString(cell.getBooleanCellValue());

                        case Cell.CELL_TYPE_FORMULA:
                            // A formula cell is read by its cached result type: a boolean gives
                            // "true" or "false", an error gives null, a number gives its double
                            // text, and any other result falls back to the cell's string value.
                            if (cell.getCachedFormulaResultType() == Cell.CELL_TYPE_BOOLEAN) {
                                return Boolean.toString(cell.getBooleanCellValue());
                            } else if (cell.getCachedFormulaResultType() == Cell.CELL_TYPE_ERROR) {
                                return null;
                            }
                            double v = cell.getCachedFormulaResultType() == Cell.CELL_TYPE_NUMERIC ? cell.getNumericCellValue() : Double.NaN;
                            if (!Double.isNaN(v)) {
                                return Double.toString(v);
                            } else {
                                RichTextString richTextString = cell.getRichStringCellValue();
                                return richTextString != null ? richTextString.getString() : null;
                            }

                        default:
                            // cell type is Cell.CELL_TYPE_ERROR, Cell.CELL_TYPE_BLANK
                            return null;
                    }
                }
            }
        }
        return null;
    }

    public Object getColumnName(int column) {
        // Sheet row 0 is the header; a missing header row or cell gives null, while blank, error,
        // formula and unknown header cells get a generated name such as "Column 3".
        Row row = sheet.getRow(0);
        Cell cell = row != null ? row.getCell((short) column) : null;
        if (cell != null) {
            switch (cell.getCellType()) {
                case Cell.CELL_TYPE_NUMERIC:
                    return Double.toString(cell.getNumericCellValue());

                case Cell.CELL_TYPE_STRING:
                    String s = cell.getRichStringCellValue().getString();
                    return s.trim();

                case Cell.CELL_TYPE_BLANK:
                    return "Column " + column;
                case Cell.CELL_TYPE_BOOLEAN:
                    return Boolean.toString(cell.getBooleanCellValue());
                case Cell.CELL_TYPE_ERROR:
                    return "Column " + column;
                case Cell.CELL_TYPE_FORMULA:
                    return "Column " + column;
                default:
                    return "Column " + column;
            }
        } else {
            return null;
        }
    }

    @Override
    public Class getColumnClass(int column) {
        return classes[column];
    }

    public int getRowCount() {
        // Removes the header row from the count; a header plus filled rows 1 to 3 gives rowCount 4
        // and so 3 data rows.
        return rowCount-1;
    }

    public int getColumnCount() {
        return columnCount;
    }
}
