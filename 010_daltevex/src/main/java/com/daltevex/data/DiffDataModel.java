package com.daltevex.data;

import java.util.Vector;

/**
 * Presents the rows of a new model whose key column value matches no row of an old model. The
 * constructor compares every new row against every old row and stores the surviving new-row
 * indices in order. Reads map a row through that list into the new model, while column names,
 * classes and counts come straight from the new model.
 */
public final class DiffDataModel extends AbstractDataModel {
    private final Vector data;
    private final DataModel newDataModel;
    private final DataModel oldDataModel;

    public DiffDataModel(DataModel oldDataModel, DataModel newDataModel, Object columnName) {
        this(oldDataModel, newDataModel, columnName, columnName);
    }

    public DiffDataModel(DataModel oldDataModel, DataModel newDataModel, Object oldColumnName, Object newColumnName) {
        super();
        this.newDataModel = newDataModel;
        this.oldDataModel = oldDataModel;

        int oldColumnIndex = oldDataModel.getColumnIndex(oldColumnName);
        int newColumnIndex = newDataModel.getColumnIndex(newColumnName);

        // Keep the rows of the new model whose key value has no match in the old model
        data = new Vector();
        for (int i = 0; i < newDataModel.getRowCount(); i++) {
            boolean found = false;
            for (int j = 0; j < oldDataModel.getRowCount(); j++) {
                // Two present keys match by equals, and two missing keys also count as a match,
                // while a present key never matches a missing one. Example: old keys B and
                // missing, new keys B, C and missing keep only the row with C.
                if (newDataModel.isAvailable(i, newColumnIndex) && oldDataModel.isAvailable(j, oldColumnIndex)) {
                    if (newDataModel.getObject(i, newColumnIndex).equals(oldDataModel.getObject(j, oldColumnIndex))) {
                        found = true;
                        break;
                    }
                } else if (!newDataModel.isAvailable(i, newColumnIndex) && !oldDataModel.isAvailable(j, oldColumnIndex)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Indices are stored rather than values, so which rows are kept is fixed at
                // construction, while cell reads still go to the new model.
                data.addElement(new Integer(i));
            }
        }
    }

    public Object getObject(int row, int column) {
        // row is a position in the kept list, so a kept list [1, 4] maps row 1 to new-model row 4.
        return newDataModel.getObject(((Integer) data.elementAt(row)).intValue(), column);
    }

    public boolean isAvailable(int row, int column) {
        return newDataModel.isAvailable(((Integer) data.elementAt(row)).intValue(), column);
    }

    public Object getColumnName(int column) {
        return newDataModel.getColumnName(column);
    }

    @Override
    public int getColumnIndex(Object name) {
        return newDataModel.getColumnIndex(name);
    }

    public Class getClass(int column) {
        return newDataModel.getClass(column);
    }

    public int getRowCount() {
        return data.size();
    }

    public int getColumnCount() {
        return newDataModel.getColumnCount();
    }
}
