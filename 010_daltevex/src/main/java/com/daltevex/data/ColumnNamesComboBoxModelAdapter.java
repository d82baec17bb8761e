/*
 * Offers the columns of a data model as combo box items, each a ColumnName wrapper that holds only
 * a column index and shows the current column name through toString. Selection starts at column 0,
 * and list data listeners are not kept, so the adapter sends no change events.
 */
package com.daltevex.data;

import java.util.LinkedList;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * Treats the columns of a data model as a combobox data model.
 */
public class ColumnNamesComboBoxModelAdapter implements ComboBoxModel {

	private DataModel dataModel;
	private ColumnName selected;

	private LinkedList<ListDataListener> listeners;

	public ColumnNamesComboBoxModelAdapter(DataModel dataModel) {
		this.dataModel = dataModel;
		selected = new ColumnName(0);
	}

	public Object getSelectedItem() {
		return selected;
	}

	public void setSelectedItem(Object anItem) {
		if (anItem instanceof ColumnName) {
			selected = (ColumnName) anItem;
		}
	}

	public void addListDataListener(ListDataListener listener) {
	}

	public void removeListDataListener(ListDataListener listener) {
	}

	public int getSize() {
		return dataModel.getColumnCount();
	}

	public Object getElementAt(int index) {
		return new ColumnName(index);
	}

	/**
	 * getElementAt builds a new wrapper on each call, so equality and hash rest on the column
	 * index alone, letting a selected item match a freshly built element of the same column.
	 */
	private class ColumnName {
		private int column;

		public ColumnName(int column) {
			this.column = column;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof ColumnName)) return false;

			ColumnName columnName = (ColumnName) o;

			return column == columnName.column;
		}

		@Override
		public int hashCode() {
			return column;
		}

		@Override
		public String toString() {
			return dataModel.getColumnName(column).toString();
		}
	}
}
