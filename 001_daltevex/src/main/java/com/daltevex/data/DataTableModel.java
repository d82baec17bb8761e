/*
 * Adapts a DataModel to Swing's table model: reads go to the model, a cell for which hasValueAt is
 * false shows as null, and edits are written through the column view's set. If the model can be
 * listened to, the constructor registers a forwarder that passes its change events to this table.
 */
package com.daltevex.data;

import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel {
    private DataModel model;

    public DataTableModel(DataModel model) {
        if (model instanceof ListenableDataModel) {
            ((ListenableDataModel) model).addListener(new TableModelForwarder(this));
        }
        this.model = model;
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int i) {
        return model.getColumnName(i).toString();
    }

    @Override
    public Class getColumnClass(int i) {
        return model.getColumnClass(i);
    }


    @Override
    public boolean isCellEditable(int row, int col) {
        // Editability is decided per column, so the row argument plays no part.
        return model.getColumn(col).isSettable();
    }

    public Object getValueAt(int i, int j) {
        if (model.hasValueAt(i, j)) {
            return(model.getValueAt(i, j));
        }
        else {
            return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        model.getColumn(columnIndex).set(rowIndex, aValue);
    }

}
