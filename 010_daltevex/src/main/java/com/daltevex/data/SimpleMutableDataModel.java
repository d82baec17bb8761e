/*
 * Keeps an editable table as a Vector of Object[] rows plus column labels and classes, where a
 * null cell means a missing value. Cell writes, row inserts, row removals and reloads each notify
 * listeners through the inherited notify methods, with -1 in an event standing for no specific row
 * or column. Both load variants and the copy constructor go through initValues, which replaces all
 * three fields.
 */
package com.daltevex.data;

import com.daltevex.data.reader.TabDataReader;

import java.io.Reader;
import java.util.Vector;

public final class SimpleMutableDataModel extends AbstractMutableDataModel {

    private Vector data; // list of Object[]

    private Object[] labels;

    private Class[] classes;

    public SimpleMutableDataModel(DataModel dataModel) {
        initValues(dataModel);
    }

    /**
     * Starts with no rows. The arrays passed in are stored as given, so later changes to them show
     * up in this model.
     */
    public SimpleMutableDataModel(Object[] labels, Class[] classes) {
        this.labels = labels;
        this.classes = classes;
        data = new Vector();
    }

    public Object getObject(int row, int column) {
        return ((Object[]) data.elementAt(row))[column];
    }

    public boolean isAvailable(int row, int column) {
        if (((Object[]) data.elementAt(row))[column] != null) {
            return true;
        }
        return false;
    }

    public Object getColumnName(int column) {
        return labels[column];
    }

    @Override
    public int getColumnIndex(Object name) {
        // Scans every column without stopping, so with duplicate names it returns the last match;
        // it returns -1 when no name matches.
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
            }
        }
        return index;
    }

    public Class getClass(int column) {
        return classes[column];
    }

    public int getRowCount() {
        return data.size();
    }

    public int getColumnCount() {
        return labels.length;
    }

    public void setObject(Object source, int row, int column, Object object) {
        ((Object[]) data.elementAt(row))[column] = object;

        notifyMutableDataChanged(new MutableDataEvent(source, this, row, column));
    }

    public void addRow(Object source) {
        // Appends an all-null row, so every cell of the new row reads as unavailable, and reports
        // the new index with column -1.
        Object[] row = new Object[getColumnCount()];
        data.addElement(row);

        notifyMutableDataChanged(new MutableDataEvent(source, this, getRowCount() - 1, -1));
    }

    public void removeRow(Object source, int row) {
        data.removeElementAt(row);

        // The event carries the index the row had before removal; the rows after it have already
        // shifted down by one.
        notifyMutableDataChanged(new MutableDataEvent(source, this, row, -1));
    }

    public void load(Object source, Reader reader) {
        // The text goes through TabDataReader into a SimpleDataModel and is then copied into row
        // arrays. A parse failure throws IllegalArgumentException before any field is replaced.
        initValues(new SimpleDataModel(new TabDataReader(reader)));

        notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1, -1));
    }

    public void load(Object source, DataModel dataModel) {
        initValues(dataModel);

        notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1, -1));
    }

    /**
     * Copied rows get only the available cells; every other cell stays null.
     */
    private void initValues(DataModel dataModel) {
        int dimCount = dataModel.getColumnCount();
        this.labels = new Object[dimCount];
        this.classes = new Class[dimCount];
        this.data = new Vector(dataModel.getRowCount());

        for (int j = 0; j < dataModel.getColumnCount(); j++) {
            labels[j] = dataModel.getColumnName(j);
            classes[j] = dataModel.getClass(j);
        }

        for (int i = 0; i < dataModel.getRowCount(); i++) {
            Object[] row = new Object[dataModel.getColumnCount()];

            for (int j = 0; j < dataModel.getColumnCount(); j++) {
                if (dataModel.isAvailable(i, j)) {
                    row[j] = dataModel.getObject(i, j);
                }
            }

            data.addElement(row);
        }
    }
}
