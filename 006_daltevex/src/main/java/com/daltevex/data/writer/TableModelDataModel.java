/*
 * Exposes a Swing TableModel through the AbstractDataModel interface by passing each cell,
 * column-name, column-class and count query straight to the wrapped table, so reads reflect the
 * table's current contents.
 */
package com.daltevex.data.writer;

import com.daltevex.data.AbstractDataModel;

import javax.swing.table.TableModel;

public class TableModelDataModel extends AbstractDataModel {
    private TableModel table;

    public TableModelDataModel(TableModel table) {
        this.table = table;
    }

    /**
     * A cell counts as available only when its value is non-null.
     */
    public boolean isAvailable(int row, int column) {
        if (table.getValueAt(row, column) != null) {
            return true;
        }
        return false;
    }

    public Object getObject(int row, int column) {
        return table.getValueAt(row, column);
    }

    public Object getColumnName(int column) {
        return table.getColumnName(column);
    }

    public Class getClass(int column) {
        return table.getColumnClass(column);
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    public int getColumnCount() {
        return table.getColumnCount();
    }
}
