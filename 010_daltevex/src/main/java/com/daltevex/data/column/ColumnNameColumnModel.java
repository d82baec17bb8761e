/*
 * Presents the column names of a DataModel as a column: row i is the name of column i, and the row
 * count is the data model's column count.
 */
package com.daltevex.data.column;

import com.daltevex.data.DataModel;

public class ColumnNameColumnModel extends AbstractColumnModel {

    private final DataModel dataModel;

    public ColumnNameColumnModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * The row index here is a column index of the data model; a null name makes the row
     * unavailable.
     */
    public boolean isAvailable(int columnIndex) {
        if (dataModel.getColumnName(columnIndex) != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getObject(int rowIndex) {
        return dataModel.getColumnName(rowIndex);
    }

    public Object getName() {
        return "ColumnName";
    }

    public Class getMembership() {
        return Object.class;
    }

    public int getRowCount() {
        return dataModel.getColumnCount();
    }

    public ColumnIterator createColumnIterator() {
        return new SimpleColumnIterator(this);
    }

}
