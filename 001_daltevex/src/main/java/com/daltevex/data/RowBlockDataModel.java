/*
 * Stores rows as RowModel objects in an ArrayList and notifies listeners each time addRow appends
 * one. Column names and types come from the constructor arrays when given; with the no-argument
 * constructor they are read from the first row instead.
 */
package com.daltevex.data;

import com.daltevex.data.row.RowModel;

import java.util.ArrayList;
import java.util.List;

public class RowBlockDataModel extends ChangeNotifyingDataModel {
    private final List rows;
    private Class[] columnTypes = null;
    private Object[] columnNames = null;

    public RowBlockDataModel(Object[] columnNames, Class[] columnTypes) {
        this.columnTypes = columnTypes;
        this.columnNames = columnNames;

        rows = new ArrayList();
    }

    public RowBlockDataModel() {
        rows = new ArrayList();
    }

    public boolean isAvailable(int i, int j) {
        return ((RowModel) rows.get(i)).isAvailable(j);
    }

    public Object getObject(int row, int column) {
        return ((RowModel) rows.get(row)).getObject(column);
    }

    public Object getColumnName(int column) {
        if (columnNames != null) {
            return columnNames[column];
        } else {
            // Without names from the constructor the first row supplies them, so this throws
            // IndexOutOfBoundsException while the model is empty.
            return ((RowModel) rows.get(0)).getName(column);
        }
    }

    public Class getClass(int column) {
        if (columnTypes != null) {
            return columnTypes[column];
        } else {
            return ((RowModel) rows.get(0)).getMembership(column);
        }
    }


    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        // With types given, the column count is the length of that array whatever the rows hold;
        // without them an empty model has zero columns.
        if (columnTypes != null) {
            return columnTypes.length;
        } else {
            if (rows.size() > 0) {
                return ((RowModel) rows.get(0)).getColumnCount();
            } else {
                return 0;
            }
        }
    }

    @Override
    public RowModel getRowModel(int row) {
        return (RowModel) rows.get(row);
    }

    public void addRow(RowModel row) {
        rows.add(row);
        // Appending a row is reported as a data change, not a structure change.
        fireDataChanged(new DataModelEvent(this, this, -1, -1));
    }
}
