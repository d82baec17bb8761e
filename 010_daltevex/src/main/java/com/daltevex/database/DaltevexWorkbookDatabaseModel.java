/*
 * Reads a workbook file once at construction and keeps one loaded data model per sheet, next to
 * that sheet's name. The file is opened as an OLE compound document and its "Workbook" stream is
 * parsed as BIFF records. Each sheet is then loaded through a sheet reader that maps the type
 * "Date" to a dotted date model. Any exception during this leaves the model empty instead of
 * propagating, and the accessors read the two parallel arrays by index.
 */
package com.daltevex.database;

import com.daltevex.GenericOScope.date.DotDateModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.reader.SheetDataReader;
import com.daltevex.data.typemap.ExtendableTypemapModel;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.OleInputStream;
import com.daltevex.util.ole.OleModel;
import com.daltevex.util.ole.PpsBlockModel;
import com.daltevex.util.ole.SimpleOleModel;
import com.daltevex.util.ole.biff.BiffModel;
import com.daltevex.util.ole.biff.SimpleBiffModel;
import com.daltevex.util.ole.biff.workbook.WorkbookModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DaltevexWorkbookDatabaseModel extends AbstractDatabaseModel {

    /**
     * Parallel to names: entry i of each belongs to sheet i, and both have the same length, which
     * is zero after a failed load.
     */
    private DataModel[] dataModels;
    private String[] names;

    public DaltevexWorkbookDatabaseModel(String filename) {
        this(new File(filename));
    }

    public DaltevexWorkbookDatabaseModel(File filename) {
        FileInputStream is = null;
        BufferedInputStream bis = null;
        try {
            try {
                is = new FileInputStream(filename);
                bis = new BufferedInputStream(is);
            } catch (FileNotFoundException e) {
                try {
                    if (is != null) is.close();
                    if (bis != null) bis.close();
                } catch (IOException ee) {
                }
            }

            OleModel oleModel = new SimpleOleModel(bis);
            String workbookName = "Workbook";
            PpsBlockModel workbookPpsBlockModel = oleModel.getPpsModel().getPps(workbookName);
            OleInputStream oleInputStream = oleModel.getStreamModel(workbookPpsBlockModel);

            BiffModel biffModel = new SimpleBiffModel(oleInputStream);
            WorkbookModel workbookModel = biffModel.getWorkbookModel();

            // Type names met by the reader are looked up in this map; "Date" is registered here so
            // such columns load as dotted dates.
            TypemapModel typemapModel = new ExtendableTypemapModel();
            typemapModel.addMapping("Date", DotDateModel.class);
            dataModels = new DataModel[workbookModel.getSheetCount()];
            names = new String[workbookModel.getSheetCount()];
            for (int i=0; i<workbookModel.getSheetCount(); i++) {
                // Each sheet is fully loaded now, so later getDataModel calls return the same
                // stored object.
                dataModels[i] = DataHelper.load(new SheetDataReader(workbookModel.getSheetModel(i), true, true, "String", 0, Integer.MAX_VALUE, 1, typemapModel));
                names[i] = workbookModel.getSheetModel(i).getName();
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
            dataModels = new DataModel[0];
            names = new String[0];
        } finally {
            // Closing the buffered wrapper also closes the file stream beneath it, so the raw
            // stream is closed directly only when no wrapper was created.
            try {
                if (bis != null) bis.close();
                else if (is != null) is.close();
            } catch (IOException e) {
            }
        }
    }

    public Object getDataModelName(int index) {
        return names[index];
    }

    public DataModel getDataModel(int index) {
        return dataModels[index];
    }

    public int getDataModelCount() {
        return dataModels.length;
    }

}
