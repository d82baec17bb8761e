/*
 * Offers the column models of a data model as combo box items, fetched from the data model on each
 * getElementAt call. Nothing is selected at first, only ColumnModel items are accepted, and
 * listeners are not kept.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnModel;

import java.util.LinkedList;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * Treats the columns of a data model as a combobox data model.
 */
public class ColumnsComboBoxModelAdapter implements ComboBoxModel {

	private DataModel dataModel;
	private ColumnModel selected;

	private LinkedList<ListDataListener> listeners;

	public ColumnsComboBoxModelAdapter(DataModel dataModel) {
		this.dataModel = dataModel;
		selected = null;
	}

	public Object getSelectedItem() {
		return selected;
	}

	public void setSelectedItem(Object anItem) {
		if (anItem instanceof ColumnModel) {
			selected = (ColumnModel) anItem;
		}
	}

	public void addListDataListener(ListDataListener listener) {
	}

	public void removeListDataListener(ListDataListener listener) {
	}

	public int getSize() {
		return dataModel.getColumnCount();
	}

	/**
	 * For a model using AbstractDataModel's getColumnModel, each call builds a new column adapter,
	 * so the same index yields a different object each time.
	 */
	public Object getElementAt(int index) {
		return dataModel.getColumnModel(index);
	}
}
