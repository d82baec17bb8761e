/*
 * Keeps sheets in two views: a Vector in insertion order for lookup by position, and a Hashtable
 * keyed by sheet name for lookup by name. A second sheet with an existing name replaces the name
 * entry, but both sheets stay in the Vector.
 */
package com.daltevex.util.ole.biff.workbook;

import com.daltevex.util.ole.biff.sheet.SheetModel;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Simple workbook model.
 *
 */
public class SimpleWorkbookModel implements WorkbookModel {
    Hashtable index = new Hashtable();
    Vector sheets = new Vector();

    public SheetModel getSheetModel(int sheetIndex) {
        return (SheetModel) sheets.get(sheetIndex);
    }

    public SheetModel getSheetModel(String name) {
        return (SheetModel) index.get(name);
    }

    public int getSheetCount() {
        return sheets.size();
    }

    public void addSheetModel(SheetModel sheetModel) {
        // The sheet name must be non-null, since Hashtable throws NullPointerException for a null
        // key.
        index.put(sheetModel.getName(), sheetModel);
        sheets.addElement(sheetModel);
    }

}
