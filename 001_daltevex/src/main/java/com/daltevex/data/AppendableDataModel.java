/*
 * Holds a mutable table row by row. Each row is an Object array sized to the column count, and the
 * column name and class arrays are kept exactly as passed in. Cells start as null, and setValue
 * fills them. Both setValue and addRow report the change through the inherited fireDataChanged, so
 * listeners see each edit.
 */
package com.daltevex.data;

import java.util.Vector;

/**
 * An appendable data model is a mutable data model that uses an vector-based
 * implementation as storage.
 *
 */
public final class AppendableDataModel extends ChangeNotifyingDataModel {

    private Vector rows;
    private Object[] columnNames;
    private Class[] columnClasses;

    /**
     * Constructor.
     */
    public AppendableDataModel(Object[] columnNames, Class[] columnClasses) {
        super();

        this.columnNames = columnNames;
        this.columnClasses = columnClasses;
        rows = new Vector();
    }

    /**
     * @return the value of this specified element.
     */
    public Object getObject(int rowIndex, int columnIndex) {
        return ((Object[])rows.elementAt(rowIndex))[columnIndex];
    }

    public boolean isAvailable(int rowIndex, int columnIndex) {
        // A cell counts as available only when it holds a non-null value, so calling setValue with
        // null makes it unavailable again.
        if (((Object[])rows.elementAt(rowIndex))[columnIndex] != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getColumnName(int index) {
        return columnNames[index];
    }

    @Override
    public int getColumnIndex(Object columnName) {
        // Scans every column without stopping, so when names repeat, the last match wins; -1 means
        // no column has that name.
        int columnIndex = -1;
        for (int x = 0; x < getColumnCount(); x++) {
            if (getColumnName(x).equals(columnName)) {
                columnIndex = x;
            }
        }
        return columnIndex;
    }

    public Class getClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public void setValue(Object source, int rowIndex, int columnIndex, Object value) {
        ((Object[])rows.elementAt(rowIndex))[columnIndex] = value;

        fireDataChanged(new DataModelEvent(source, this, rowIndex, columnIndex));
    }

    public void addRow(Object source) {
        // The new row is all nulls. The event carries its index, for example 2 after adding the
        // third row, and -1 as the column instead of a cell index.
        Object[] values = new Object[getColumnCount()];
        rows.addElement(values);
        fireDataChanged(new DataModelEvent(source, this, getRowCount() - 1, -1));
    }
}
