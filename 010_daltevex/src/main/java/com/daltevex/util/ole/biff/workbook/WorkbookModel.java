package com.daltevex.util.ole.biff.workbook;

import com.daltevex.util.ole.biff.sheet.SheetModel;

/**
 * The sheets of a workbook, by position and by name.
 */
public interface WorkbookModel {
    SheetModel getSheetModel(int sheetIndex);

    SheetModel getSheetModel(String name);

    int getSheetCount();

    void addSheetModel(SheetModel sheetModel);
}
