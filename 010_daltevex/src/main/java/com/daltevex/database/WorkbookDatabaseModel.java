/*
 * Presents the sheets of an already parsed workbook as data models, reading counts and names from
 * the workbook on each call.
 */
package com.daltevex.database;

import com.daltevex.data.DataModel;
import com.daltevex.data.SheetDataModel;
import com.daltevex.util.ole.biff.workbook.WorkbookModel;

public class WorkbookDatabaseModel extends AbstractDatabaseModel {

    public WorkbookModel workbookModel;

    public WorkbookDatabaseModel(WorkbookModel workbookModel) {
        this.workbookModel = workbookModel;
    }

    /**
     * Builds a new wrapper on every call, so two calls with one index return distinct objects.
     */
    public DataModel getDataModel(int index) {
        return new SheetDataModel(workbookModel.getSheetModel(index));
    }

    public Object getDataModelName(int index) {
        return workbookModel.getSheetModel(index).getName();
    }

    public int getDataModelCount() {
        return workbookModel.getSheetCount();
    }

}
