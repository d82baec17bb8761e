package com.daltevex.util.swing.comboxbox;

import com.daltevex.data.column.ColumnModel;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * Lists the values of a ColumnModel, read on every call rather than cached; no change events are
 * ever sent to views.
 */
public class ColumnComboxBoxModel implements ComboBoxModel {
	private final ColumnModel columnModel;
	private Object selelectedItem;

	public ColumnComboxBoxModel(ColumnModel columnModel) {
		this.columnModel = columnModel;
	}

	/**
	 * Set the value of the selected item. The selected item may be null.
	 * @param anItem The combo box value or null for no selection.
	 */
	public void setSelectedItem(Object anItem) {
		// The item is not checked against the column's values, and no event is fired.
		selelectedItem = anItem;
	}

	/**
	 * Return the selected item
	 */
	public Object getSelectedItem() {
		return selelectedItem;
	}

	/**
	 * Return the size of the list
	 */
	public int getSize() {
		// Row count at call time, so rows added later appear only when a view asks again.
		return columnModel.getRowCount();
	}

	/**
	 * Returns the element at the specified index.
	 * @param index The requested index
	 */
	public Object getElementAt(int index) {
		// The index is passed straight through; its range is set by the column model.
		return columnModel.getObject(index);
	}

	/**
	 * Add a ListDataListener
	 * @param l The list data listener
	 */
	public void addListDataListener(ListDataListener l) {
	}

	/**
	 * Remove a ListDataListener
	 * @param l The list data listener
	 */
	public void removeListDataListener(ListDataListener l) {
	}
}
