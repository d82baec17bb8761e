package com.daltevex.data;

import com.daltevex.data.column2.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is stored as a Column indexed by column number. Rows are only appended, through addRow.
 */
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

    public boolean hasValueAt(int i, int j) {
        return ((Column) rows.get(i)).hasValue(j);
    }

    public Object getValueAt(int row, int column) {
        return ((Column) rows.get(row)).get(column);
    }

    public Object getColumnName(int column) {
        // Without names from the constructor, names come from the first row, so at least one row
        // must have been added.
        if (columnNames != null) {
            return columnNames[column];
        } else {
            return ((Column) rows.get(0)).getColumnName(column);
        }
    }

    public Class getColumnClass(int column) {
        // Without types from the constructor, classes also come from the first row.
        if (columnTypes != null) {
            return columnTypes[column];
        } else {
            return ((Column) rows.get(0)).getColumnClass(column);
        }
    }


    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        if (columnTypes != null) {
            return columnTypes.length;
        } else {
            if (rows.size() > 0) {
                return ((Column) rows.get(0)).size2();
            } else {
                return 0;
            }
        }
    }

    @Override
    public Column getRow(int row) {
        return (Column) rows.get(row);
    }

    public void addRow(Column row) {
        rows.add(row);
        // Listeners hear of every appended row, one event per row.
        fireDataChanged(new DataModelEvent(this, this, -1, -1));
    }
}
