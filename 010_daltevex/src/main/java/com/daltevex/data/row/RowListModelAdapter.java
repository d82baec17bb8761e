/*
 * Lets a Swing list show a row, with one list entry per column holding that column's value.
 */
package com.daltevex.data.row;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * Adapts a row model to the list model interface.
 */
public class RowListModelAdapter implements ListModel {

    private RowModel rowModel;

    public RowListModelAdapter(RowModel rowModel) {
        this.rowModel = rowModel;
    }



    public int getSize() {
        return rowModel.getColumnCount();
    }

    public Object getElementAt(int index) {
        return rowModel.getObject(index);
    }

    /**
     * Listeners are not kept, so no change events ever reach a list using this adapter.
     */
    public void addListDataListener(ListDataListener l) {
    }

    public void removeListDataListener(ListDataListener l) {
    }

}
