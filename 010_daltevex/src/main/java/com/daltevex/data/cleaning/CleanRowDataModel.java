/*
 * Filtered view of a source model keeping only rows no excluder rejects, testing each row as a
 * RowModel instead of by row number. The kept row numbers are fixed in the constructor, so later
 * source changes don't alter which rows appear.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class CleanRowDataModel extends AbstractDataModel {

//
// Members
//
    private DataModel dataModel;

    private CleaningModel cleaningModel;

    private Vector rows;

//
// Constructors
//

    public CleanRowDataModel(DataModel dataModel, CleaningModel cleaningModel) {
        super();

        this.dataModel = dataModel;
        this.cleaningModel = cleaningModel;
        rows = new Vector();

        // Clears stateful excluders before the scan.
        cleaningModel.init();

        for (int row = 0; row < dataModel.getRowCount(); row++) {
            RowModel rowModel = dataModel.getRowModel(row);
            boolean exclude = false;
            // Stops at the first excluder that rejects the row.
            for (int i = 0; (i < cleaningModel.getRowExcluderCount()) & !exclude; i++) {
                exclude |= cleaningModel.getRowExcluder(i).exclude(rowModel);
            }
            if (!exclude) {
                rows.addElement(new Integer(row));
            }
        }
    }

//
// DataModel
//

    public boolean isAvailable(int row, int column) {
        // Translates a view row to its source row through the kept-row list.
        return dataModel.isAvailable(((Integer) rows.elementAt(row)).intValue(), column);
    }

    public Object getObject(int row, int column) {
        return dataModel.getObject(((Integer) rows.elementAt(row)).intValue(), column);
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(column);
    }

    public Class getClass(int column) {
        return dataModel.getClass(column);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }
}
