/*
 * Keeps an editable table as a list of one Object array per row, with null marking a missing cell.
 * It starts either empty from given headers and classes or as a copy of another DataTable. Each
 * edit or added row fires an event to the listeners.
 */
package com.daltevex.data;

import java.util.ArrayList;
import java.util.List;

public final class MutableDataTable extends AbstractObservableDataTable {

    private List rows;
    private Object[] columnNames;
    private Class[] columnClasses;

    public MutableDataTable(DataTable model) {
        copyFrom(model);
    }

    /**
     * The arrays are kept as given, not copied. columnNames sets the column count, so
     * columnClasses must be at least as long for getColumnClass to work on every column.
     */
    public MutableDataTable(Object[] columnNames, Class[] columnClasses) {
        this.columnNames = columnNames;
        this.columnClasses = columnClasses;
        rows = new ArrayList();
    }

    public Object getValueAt(int row, int col) {
        return ((Object[]) rows.get(row))[col];
    }

    public boolean hasValueAt(int row, int col) {
        return ((Object[]) rows.get(row))[col] != null;
    }

    public Object getColumnHeader(int col) {
        return columnNames[col];
    }

    /**
     * Keeps the last matching column, so duplicate headers resolve to the highest index; -1 means
     * none matched.
     */
    @Override
    public int indexOf(Object columnHeader) {
        int column = -1;
        for (int col = 0; col < getColumnCount(); col++) {
            if (getColumnHeader(col) == null ? columnHeader == null : getColumnHeader(col).equals(columnHeader)) column = col;
        }
        return column;
    }

    public Class getColumnClass(int col) {
        return columnClasses[col];
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public void setValueAt(Object source, int row, int col, Object value) {
        ((Object[]) rows.get(row))[col] = value;
        // The caller's source object goes into the event, so listeners see which object made the
        // change.
        fireEvent(new DataEvent(source, this, row, col));
    }

    public void addRow(Object source) {
        // The new row is all null, so each of its cells reads as missing until set. The event
        // carries the new row's index and column -1.
        Object[] newRow = new Object[getColumnCount()];
        rows.add(newRow);
        fireEvent(new DataEvent(source, this, getRowCount() - 1, -1));
    }

    /**
     * Copies the headers and classes, then each row into a new array, leaving null any cell the
     * source reports as missing. The cell objects are the same references, and later changes to
     * the source are not seen.
     */
    private void copyFrom(DataTable model) {
        int columnCount = model.getColumnCount();
        columnNames = new Object[columnCount];
        columnClasses = new Class[columnCount];
        rows = new ArrayList<Object[]>(model.getRowCount());

        for (int col = 0; col < model.getColumnCount(); col++) {
            columnNames[col] = model.getColumnHeader(col);
            columnClasses[col] = model.getColumnClass(col);
        }

        for (int row = 0; row < model.getRowCount(); row++) {
            Object[] columm = new Object[model.getColumnCount()];
            for (int col = 0; col < model.getColumnCount(); col++) {
                if (model.hasValueAt(row, col)) {
                    columm[col] = model.getValueAt(row, col);
                }
            }
            rows.add(columm);
        }
    }

}
