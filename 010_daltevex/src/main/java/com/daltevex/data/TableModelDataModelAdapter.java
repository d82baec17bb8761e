/*
 * Exposes a DataModel to Swing as a table model. When the model is a MutableDataModel, a listener
 * turns its cell and row notifications into fireTableDataChanged and its whole-model notifications
 * into fireTableStructureChanged, so attached tables redraw their cells or rebuild their columns.
 * Edits go to SimpleMutableDataModel.setObject when the model is one, and to the column model
 * otherwise.
 */
package com.daltevex.data;

import javax.swing.table.AbstractTableModel;

public class TableModelDataModelAdapter extends AbstractTableModel {
    private DataModel dataModel;

    public TableModelDataModelAdapter(DataModel dataModel) {
        // The listener is registered only for mutable models; for any other model, refresh is the
        // method here that repaints the table.
        if (dataModel instanceof MutableDataModel) {
            ((MutableDataModel) dataModel).addMutableDataListener(new MutableDataListener() {
                public void mutableDataChanged(MutableDataEvent e) {
                    fireTableDataChanged();
                }

                public void mutableDataChangedAll(MutableDataEvent e) {
                    fireTableStructureChanged();
                }
            });
        }
        this.dataModel = dataModel;
    }

    public int getRowCount() {
        return dataModel.getRowCount();
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Names are converted with toString, so the data model must not return a null column name.
        return dataModel.getColumnName(columnIndex).toString();
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return dataModel.getClass(columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell of a SimpleMutableDataModel is editable; for other models, editability comes
        // from the column model of each column.
        if (dataModel instanceof SimpleMutableDataModel) {
            return true;
        }
        return dataModel.getColumnModel(columnIndex).isEditable();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (dataModel.isAvailable(rowIndex, columnIndex)) {
            return dataModel.getObject(rowIndex, columnIndex);
        }
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Passing this as the source makes the model's notification come back through the listener
        // above as fireTableDataChanged.
        if (dataModel instanceof SimpleMutableDataModel) {
            ((SimpleMutableDataModel) dataModel).setObject(this, rowIndex, columnIndex, aValue);
        } else {
            dataModel.getColumnModel(columnIndex).setObject(rowIndex, aValue);
        }
    }

    public void refresh() {
        fireTableDataChanged();
    }
}
