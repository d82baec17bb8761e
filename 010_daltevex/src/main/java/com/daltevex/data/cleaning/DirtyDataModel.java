/*
 * View of a source model holding only the rows some excluder rejects, the complement of the
 * default CleanDataModel. The rejected row numbers are gathered once in the constructor, tested by
 * row number, and every read goes through that list to the source.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;

import java.util.Vector;

public class DirtyDataModel extends AbstractDataModel {

//
// Members
//
    private DataModel dataModel;

    private CleaningModel cleaningModel;

    private Vector rows;

//
// Constructors
//

    public DirtyDataModel(DataModel dataModel, CleaningModel cleaningModel) {
        super();

        this.dataModel = dataModel;
        rows = new Vector();

        // Resets excluder state so a duplicate check starts with nothing seen.
        cleaningModel.init();

        for (int row = 0; row < dataModel.getRowCount(); row++) {
            boolean exclude = false;
            for (int i = 0; (i < cleaningModel.getRowExcluderCount()) & !exclude; i++) {
                exclude |= cleaningModel.getRowExcluder(i).exclude(row);
            }
            // Example: of four rows, if only row 2 is rejected, this model has one row, which
            // reads source row 2.
            if (exclude) {
                rows.addElement(new Integer(row));
            }
        }
    }

//
// DataModel
//

    public boolean isAvailable(int row, int column) {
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
