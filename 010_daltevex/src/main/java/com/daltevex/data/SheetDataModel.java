package com.daltevex.data;

import com.daltevex.util.ole.OleInputStream;
import com.daltevex.util.ole.OleModel;
import com.daltevex.util.ole.PpsBlockModel;
import com.daltevex.util.ole.SimpleOleModel;
import com.daltevex.util.ole.biff.BiffModel;
import com.daltevex.util.ole.biff.SimpleBiffModel;
import com.daltevex.util.ole.biff.sheet.SheetModel;
import com.daltevex.util.ole.biff.workbook.WorkbookModel;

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


    public SheetDataModel (SheetModel sheetModel) {
        this.sheetModel = sheetModel;
    }

    /**
     * A cell counts as available only when the sheet holds a non-null object for it.
     */
    public boolean isAvailable (int row, int column) {
        if (sheetModel.getObject(row, column) != null) {
            return true;
        }
        return false;
    }

    public Object getObject (int row, int column) {
        return sheetModel.getObject(row, column);
    }

    /**
     * Columns are named by their zero-based index, e.g. "0", "1".
     */
    public Object getColumnName (int column) {
        return String.valueOf(column);
    }

    /**
     * No per-column type is known, so every column reports Object.
     */
    public Class getClass (int column) {
        return Object.class;
    }

    public int getRowCount () {
        return sheetModel.getRowCount();
    }

    public int getColumnCount () {
        return sheetModel.getColumnCount();
    }

    /**
     * Reads the OLE compound file named by the first argument and parses its "Workbook" stream as
     * BIFF records. Each sheet is then written to "<sheet name>.txt" in the working directory.
     */
    public static void main (String [] args) {
        File file = new File(args[0]);
        BufferedInputStream bis = null;
        FileInputStream is=null;
        try {
            is = new FileInputStream(file);
            bis = new BufferedInputStream(is);
        } catch (FileNotFoundException e) {
            try {
                is.close();bis.close();
            } catch (IOException e1) {
            }
        }

        // create OLE database
        OleModel oleModel = new SimpleOleModel(bis);

        // read workbook stream
        PpsBlockModel workbookPpsBlockModel = oleModel.getPpsModel().getPps("Workbook");
        OleInputStream workbookStreamModel = oleModel.getStreamModel(workbookPpsBlockModel);

        // parse content
        BiffModel biffModel = new SimpleBiffModel(workbookStreamModel);

        // output spreadsheet
        WorkbookModel workbookModel = biffModel.getWorkbookModel();
        for (int i = 0; i < workbookModel.getSheetCount(); i++) {
            SheetModel sheetModel = workbookModel.getSheetModel(i);
            DataModel dataModel = new SheetDataModel(sheetModel);

            System.err.println(sheetModel);
            DataHelper.saveTxt(dataModel, sheetModel.getName() + ".txt");
        }

        try {
            is.close();bis.close();
        } catch (IOException e) {
        }
    }
}
