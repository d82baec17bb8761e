package com.daltevex.data;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * Treats the column names of a data model as a list model.
 */
public class ColumnNamesListModelAdapter implements ListModel {

	private DataModel dataModel;

	public ColumnNamesListModelAdapter(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * No listeners are kept, and views reread the size and names only when they query them.
	 */
	public void addListDataListener(ListDataListener listener) {
	}

	public void removeListDataListener(ListDataListener listener) {
	}

	public int getSize() {
		return dataModel.getColumnCount();
	}

	public Object getElementAt(int index) {
		return dataModel.getColumnName(index);
	}
}
