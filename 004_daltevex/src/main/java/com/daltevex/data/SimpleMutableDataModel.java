/*
 * Keeps an editable table as a list of row arrays plus column labels and classes, and reports each
 * change through the listener notifications inherited from its parent class. Cell edits, row
 * insertions and row removals each fire a single event carrying the row and, for a cell edit, the
 * column, with -1 standing for the whole row. Loading from a reader or from another model rebuilds
 * all three fields and fires a whole-table event whose row and column are both -1.
 */
package com.daltevex.data;

import com.daltevex.data.reader.TabDataReader;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public final class SimpleMutableDataModel extends AbstractMutableDataModel {

    private List<Object[]> data;

    private Object[] labels;

    private Class[] classes;

    public SimpleMutableDataModel(DataModel dataModel) {
        initValues(dataModel);
    }

    /**
     * The given arrays are kept as they are; the column count comes from labels alone, while
     * getColumnClass indexes classes.
     */
    public SimpleMutableDataModel(Object[] labels, Class[] classes) {
        this.labels = labels;
        this.classes = classes;

        data = new ArrayList<Object[]>();
    }

    public Object getValueAt(int row, int column) {
        return data.get(row)[column];
    }

    public boolean isAvailable(int row, int column) {
        if (data.get(row)[column] != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getColumnName(int column) {
        return labels[column];
    }

    /**
     * Scans all columns and keeps the last match, so with duplicate labels the highest index wins;
     * the result is -1 when no label equals the name.
     */
    public int getColumnIndex(Object name) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
            }
        }
        return index;
    }

    public Class getColumnClass(int column) {
        return classes[column];
    }

    public int getRowCount() {
        return data.size();
    }

    /**
     * Returns the number of columns in this data model.
     */
    public int getColumnCount() {
        return labels.length;
    }

    public void setObject(Object source, int row, int column, Object object) {
        data.get(row)[column] = object;
        notifyMutableDataChanged(new MutableDataEvent(source, this, row, column));
    }

    public void addRow(Object source) {
        // A new row starts with every cell null, that is unavailable, and is appended at the end.
        Object[] row = new Object[getColumnCount()];

        data.add(row);

        notifyMutableDataChanged(new MutableDataEvent(source, this, getRowCount() - 1, -1));
    }

    public void removeRow(Object source, int row) {
        // Rows after the removed one move up by one index, and the event reports the removed
        // index.
        data.remove(row);

        notifyMutableDataChanged(new MutableDataEvent(source, this, row, -1));
    }

    public void load(Object source, Reader reader) {
        // The text is first parsed by a tab reader into a SimpleDataModel, which is then copied
        // in.
        initValues(new SimpleDataModel(new TabDataReader(reader)));
        notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1, -1));
    }

    public void load(Object source, DataModel dataModel) {
        initValues(dataModel);
        notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1, -1));
    }

    /**
     * Replaces rather than merges: fresh arrays and a fresh list are built, and cells the source
     * reports as unavailable stay null.
     */
    private void initValues(DataModel dataModel) {
        // initialize names and classes
        int dimCount = dataModel.getColumnCount();

        labels = new Object[dimCount];
        classes = new Class[dimCount];
        data = new ArrayList<Object[]>(dataModel.getRowCount());

        for (int j = 0; j < dataModel.getColumnCount(); j++) {
            labels[j] = dataModel.getColumnName(j);
            classes[j] = dataModel.getColumnClass(j);
        }

        // initialize data
        for (int i = 0; i < dataModel.getRowCount(); i++) {
            Object[] row = new Object[dataModel.getColumnCount()];
            for (int j = 0; j < dataModel.getColumnCount(); j++) {
                if (dataModel.isAvailable(i, j)) {
                    row[j] = dataModel.getValueAt(i, j);
                }
            }

            data.add(row);
        }
    }
}
