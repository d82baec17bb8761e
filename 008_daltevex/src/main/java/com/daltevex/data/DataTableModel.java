/*
 * Adapts a DataTable to the Swing table model so a JTable can show it. Reads pass straight
 * through, and missing cells read as null. An observable table gets a DataTableModelAdapter, so
 * its changes refresh the view. Edits go to a MutableDataTable directly, and otherwise through the
 * column info of the edited column.
 */
package com.daltevex.data;

import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel {

    private DataTable model;

    public DataTableModel(DataTable model) {

        if (model instanceof ObservableDataTable) {
            ((ObservableDataTable) model).addDataListener(new DataTableModelAdapter(this));
        }

        this.model = model;
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        Object header = model.getColumnHeader(column);
        // A null header becomes an empty column name rather than "null".
        return header == null ? "" : header.toString();
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return model.getColumnClass(columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // A MutableDataTable is editable in every cell; any other table asks the column info
        // whether that column is settable.
        if (model instanceof MutableDataTable) {
            return true;
        }
        else {
            return model.getColumnInfo(columnIndex).isSettable();
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (model.hasValueAt(rowIndex, columnIndex)) {
            return model.getValueAt(rowIndex, columnIndex);
        }
        else {
            return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // This model is passed as the event source, so the change event the table fires names it.
        if (model instanceof MutableDataTable) {
            ((MutableDataTable)model).setValueAt(this, rowIndex, columnIndex, aValue);
        }
        else {
            model.getColumnInfo(columnIndex).set(rowIndex, aValue);
        }
    }

}
