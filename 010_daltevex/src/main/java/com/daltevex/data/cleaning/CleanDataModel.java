/*
 * Filtered view of a source model that keeps the rows the cleaning model's excluders let through,
 * or only the rows they exclude when inverse is set. The row list is computed once in the
 * constructor, and each read maps a view row to its source row.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;

import java.util.Vector;

public class CleanDataModel extends AbstractDataModel {

//
// Members
//
    private DataModel dataModel;

    private Vector rows;

//
// Constructors
//

    public CleanDataModel(DataModel dataModel, CleaningModel cleaningModel) {
        this(dataModel, cleaningModel, false);
    }

    public CleanDataModel(DataModel dataModel, CleaningModel cleaningModel, boolean inverse) {
        super();

        this.dataModel = dataModel;
        rows = new Vector();

        // Resets excluder state before scanning, so stateful excluders such as the duplicate
        // excluder start empty.
        cleaningModel.init();

        for (int row = 0; row < dataModel.getRowCount(); row++) {
            boolean exclude = false;
            // Excluders run in order and the loop stops at the first one that excludes the row.
            for (int i = 0; (i < cleaningModel.getRowExcluderCount()) & !exclude; i++) {
                exclude |= cleaningModel.getRowExcluder(i).exclude(row);
            }
            if (!inverse) {
                if (!exclude) {
                    rows.addElement(new Integer(row));
                }
            } else {
                if (exclude) {
                    rows.addElement(new Integer(row));
                }
            }
        }
    }

//
// DataModel
//

    public boolean isAvailable(int row, int column) {
        // Example: with source rows 1 and 3 of five excluded, rows holds 0, 2, 4 and view row 1
        // reads source row 2.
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
