package com.daltevex.util.swing.comboxbox;

import com.daltevex.data.typemap.TypemapModel;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * Lists the types of a TypemapModel, read on every call rather than cached; no change events are
 * ever sent to views.
 */
public class TypemapComboBoxModel implements ComboBoxModel {
	private final TypemapModel typemapModel;
	private Object selelectedItem;

	public TypemapComboBoxModel(TypemapModel typemapModel) {
		this.typemapModel = typemapModel;
	}

	/**
	 * Set the value of the selected item. The selected item may be null.
	 * @param anItem The combo box value or null for no selection.
	 */
	public void setSelectedItem(Object anItem) {
		// The item is not checked against the typemap's types, and no event is fired.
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
		// Type count at call time, so types added later appear only when a view asks again.
		return typemapModel.getTypeCount();
	}

	/**
	 * Returns the element at the specified index.
	 * @param index The requested index
	 */
	public Object getElementAt(int index) {
		// The index is passed straight through; its range is set by the typemap model.
		return typemapModel.getType(index);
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
