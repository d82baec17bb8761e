/*
 * Presents a list of ColumnModel objects as a Swing table model, with one table column per
 * ColumnModel in the order they were added. Names, classes, editability and cell values are all
 * read from, or written to, the matching column model.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelColumnModelsAdapter extends AbstractTableModel {
    private final List columns;

    public TableModelColumnModelsAdapter() {
        columns = new ArrayList();
    }

    public void addColumnModel(ColumnModel columnModel) {
        columns.add(columnModel);
    }

    public int getRowCount() {
        if (columns.size() > 0) {
            // The row count comes from the first column only, so every added column is expected to
            // have that many rows; with no columns the table is empty.
            return ((ColumnModel) columns.get(0)).getRowCount();
        }
        return 0;
    }

    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        ColumnModel columnModel = (ColumnModel) columns.get(columnIndex);
        Object name = columnModel.getName();
        if (name != null) {
            return name.toString();
        }
        // A column without a name is labelled with its index, so the third column shows as 2.
        return Integer.toString(columnIndex);
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return ((ColumnModel) columns.get(columnIndex)).getMembership();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return ((ColumnModel) columns.get(columnIndex)).isEditable();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        ColumnModel column = (ColumnModel) columns.get(columnIndex);
        // Unavailable cells are shown as null.
        if (column.isAvailable(rowIndex)) {
            return column.getObject(rowIndex);
        }
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ColumnModel column = (ColumnModel) columns.get(columnIndex);
        // Writes go straight to the column model; this adapter fires no table event for them.
        column.setObject(rowIndex, aValue);
    }
}
