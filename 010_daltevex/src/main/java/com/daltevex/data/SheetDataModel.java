/*
 * Exposes one spreadsheet sheet through the DataModel interface, backed either by this package's
 * SheetModel or by an Apache POI Sheet. A non-null sheet field selects the POI path in every
 * accessor. Otherwise calls go to sheetModel, column names are the index as text, and the class is
 * Object. In POI mode the constructor scans all rows once to fix the column count, the data row
 * count and the String column classes. Data row r is read from sheet row r+1 because sheet row 0
 * is the header. main converts every sheet of an OLE workbook file to text through the SheetModel
 * path.
 */
package com.daltevex.data;

import com.daltevex.util.ole.OleInputStream;
import com.daltevex.util.ole.OleModel;
import com.daltevex.util.ole.PpsBlockModel;
import com.daltevex.util.ole.SimpleOleModel;
import com.daltevex.util.ole.biff.BiffModel;
import com.daltevex.util.ole.biff.SimpleBiffModel;
import com.daltevex.util.ole.biff.sheet.SheetModel;
import com.daltevex.util.ole.biff.workbook.WorkbookModel;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A SheetDataModel is a DataModel of a spreadsheet.
 */
public class SheetDataModel extends AbstractDataModel {
    private SheetModel sheetModel;
    private Sheet sheet;
    /**
     * columnCount, rowCount and classes are set only by the POI constructor and are read only when
     * sheet is non-null.
     */
    private int columnCount;
    private int rowCount;
    private Class[] classes;


    public SheetDataModel (SheetModel sheetModel) {
        this.sheetModel = sheetModel;
    }

    /**
     * A POI sheet whose row 0 holds the column names; every column reports String, and number
     * cells come as their text.
     */
    public SheetDataModel(Sheet sheet) {
        this.sheet = sheet;

        columnCount = 0;
        rowCount = 0;
        for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null) {
                continue;
            }

            // getLastCellNum is one past the last cell index, so it is already a count. The widest
            // row, header included, sets the column count.
            if (columnCount < row.getLastCellNum()) {
                columnCount = row.getLastCellNum();
            }

            // A row whose cells are all blank or missing does not count as content.
            boolean empty = true;
            for (int c=row.getFirstCellNum(); c < row.getLastCellNum(); c++) {
                Cell cell = row.getCell((short) c);
                if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
                    empty = false;
                }
            }

            if (!empty) {
                // Keeping the index of the last non-empty sheet row gives the data row count,
                // because the header takes row 0. A header plus content in rows 1 to 3 gives 3,
                // and trailing blank rows are ignored.
                rowCount = r;
            }
        }

        this.classes = new Class[columnCount];
        for (int i=0; i<classes.length; i++) {
            classes[i] = String.class;
        }
    }

    public boolean isAvailable (int row, int column) {
        // Available means getObject returns non-null, so blank, error and missing cells read as
        // unavailable.
        if (getObject(row, column) != null) {
            return true;
        }
        return false;
    }

    public Object getObject (int row, int column) {
        if (sheet != null) {
            return getSheetObject(row, column);
        }
        return sheetModel.getObject(row, column);
    }

    private Object getSheetObject(int row, int column) {
        // Columns past the widest row return null; reading sheet row row+1 skips the header.
        if (column < columnCount) {
            Row r = sheet.getRow(row+1);
            if (r != null) {
                Cell cell = r.getCell((short) column);
                if (cell != null) {
                    switch (cell.getCellType()) {
                        case Cell.CELL_TYPE_NUMERIC:
                            double d = cell.getNumericCellValue();
                            if (!Double.isInfinite(d)) {
                                // Numbers come back as Double text, so a cell holding 3 reads as
                                // "3.0".
                                return Double.toString(d);
                            } else {
                                // Infinite values are printed to standard error and read as
                                // missing.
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
                            // Formulas use the result cached in the file; nothing is re-evaluated
                            // here.
                            int resultType = cell.getCachedFormulaResultType();
                            if (resultType == Cell.CELL_TYPE_BOOLEAN) {
                                return Boolean.toString(cell.getBooleanCellValue());
                            } else if (resultType == Cell.CELL_TYPE_ERROR) {
                                return null;
                            }
                            // Any cached result other than numeric becomes NaN, which sends a
                            // string result to the rich-text branch.
                            double v = resultType == Cell.CELL_TYPE_NUMERIC ? cell.getNumericCellValue() : Double.NaN;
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

    /**
     * The columns of a SheetModel are named by their zero-based index, e.g. "0", "1".
     */
    public Object getColumnName (int column) {
        if (sheet != null) {
            return getSheetColumnName(column);
        }
        return String.valueOf(column);
    }

    private Object getSheetColumnName(int column) {
        // Header names come from sheet row 0. A missing cell gives null, while blank, error and
        // formula cells get a placeholder such as "Column 4".
        Row row = sheet.getRow(0);
        Cell cell = row == null ? null : row.getCell((short) column);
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

    /**
     * No per-column type of a SheetModel is known, so every column reports Object.
     */
    public Class getClass (int column) {
        if (sheet != null) {
            // column must be below getColumnCount, which is the length of classes.
            return classes[column];
        }
        return Object.class;
    }

    public int getRowCount () {
        if (sheet != null) {
            return rowCount;
        }
        return sheetModel.getRowCount();
    }

    public int getColumnCount () {
        if (sheet != null) {
            return columnCount;
        }
        return sheetModel.getColumnCount();
    }

    public static void main (String [] args) {
        File file = new File(args[0]);
        BufferedInputStream bis = null;
        FileInputStream is=null;
        try {
            is = new FileInputStream(file);
            bis = new BufferedInputStream(is);
        } catch (FileNotFoundException e) {
            // With the file missing, the message is printed and the method returns without writing
            // any output.
            try {
                if (is != null) is.close();
                if (bis != null) bis.close();
            } catch (IOException e1) {
            }
            System.err.println(e.getMessage());
            return;
        }

        // create OLE database
        OleModel oleModel = new SimpleOleModel(bis);

        // read workbook stream
        PpsBlockModel workbookPpsBlockModel = oleModel.getPpsModel().getPps("Workbook");
        // Opens the stream named "Workbook" in the OLE container so its BIFF records can be parsed
        // into sheet models.
        OleInputStream workbookStreamModel = oleModel.getStreamModel(workbookPpsBlockModel);

        // parse content
        BiffModel biffModel = new SimpleBiffModel(workbookStreamModel);

        // output spreadsheet
        WorkbookModel workbookModel = biffModel.getWorkbookModel();
        for (int i = 0; i < workbookModel.getSheetCount(); i++) {
            SheetModel sheetModel = workbookModel.getSheetModel(i);
            DataModel dataModel = new SheetDataModel(sheetModel);

            System.err.println(sheetModel);
            // Each sheet is written to a file named after the sheet in the working directory, e.g.
            // "Sheet1.txt".
            DataHelper.saveTxt(dataModel, sheetModel.getName() + ".txt");
        }

        try {
            is.close();bis.close();
        } catch (IOException e) {
        }
    }
}
