package com.daltevex.util.ole.biff;

import com.daltevex.util.ole.biff.record.RecordModel;
import com.daltevex.util.ole.biff.sheet.SheetModel;
import com.daltevex.util.ole.biff.workbook.WorkbookModel;

/**
 * Reads the BIFF records of a workbook stream, one record, one sheet or the whole workbook at a time.
 */
public interface BiffModel {
    RecordModel getNextBiffRecordModel();

    SheetModel getNextSheetModel();

    WorkbookModel getWorkbookModel();
}
