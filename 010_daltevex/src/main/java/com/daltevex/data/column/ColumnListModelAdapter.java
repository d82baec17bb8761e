/*
 * Shows a column as a Swing list: the size is its row count and element i is the object at row i,
 * both read from the column on each call.
 */
package com.daltevex.data.column;

import javax.swing.AbstractListModel;

public class ColumnListModelAdapter extends AbstractListModel {

    private ColumnModel columnModel;

    public ColumnListModelAdapter(ColumnModel columnModel) {
        this.columnModel = columnModel;
    }

    public int getSize() {
        return columnModel.getRowCount();
    }

    public Object getElementAt(int rowIndex) {
        return columnModel.getObject(rowIndex);
    }

}
