/*
 * Builds a data model from a list of column models, one per column, and answers each cell, name
 * and class query by delegating to the column model at that index. Adding a column notifies all
 * mutable data listeners of a whole-model change.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnModel;

import java.util.Vector;

public class ColumnMajorDataModel extends AbstractMutableDataModel {

    private Vector columnModels = new Vector();

	public ColumnMajorDataModel(final DataModel dataModel) {
		this();
		for (int column = 0; column < dataModel.getColumnCount(); column++) {
			addColumnModel(dataModel.getColumnModel(column));
		}
	}

	public ColumnMajorDataModel() {
	}

	public boolean isAvailable(final int row, final int column) {
		return ((ColumnModel) columnModels.elementAt(column)).isAvailable(row);
	}

	public Object getObject(final int row, final int column) {
		return ((ColumnModel) columnModels.elementAt(column)).getObject(row);
	}

	public Object getColumnName(final int column) {
		return ((ColumnModel) columnModels.elementAt(column)).getName();
	}

	public Class getClass(final int column) {
		return ((ColumnModel) columnModels.elementAt(column)).getMembership();
	}

	/**
	 * The row count is taken from the first column only, so columns of other lengths are not
	 * reconciled; with no columns it is zero.
	 */
	public int getRowCount() {
		if (columnModels.size() > 0) {
			return ((ColumnModel) columnModels.elementAt(0)).getRowCount();
		}
		else {
			return 0;
		}
	}

	public int getColumnCount() {
		return columnModels.size();
	}

    /**
     * Returns the stored column model itself, whereas the base class builds a new adapter and
     * returns null for negative indices.
     */
    @Override
    public ColumnModel getColumnModel(int column) {
        return (ColumnModel) columnModels.elementAt(column);
    }

    public void addColumnModel(final ColumnModel columnModel) {
		columnModels.addElement(columnModel);
		notifyMutableDataChangedAll(new MutableDataEvent(this, this, -1, -1));
	}
}
