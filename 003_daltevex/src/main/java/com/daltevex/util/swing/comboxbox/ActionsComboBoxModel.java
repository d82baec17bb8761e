package com.daltevex.util.swing.comboxbox;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * A data model for a combo box that uses an array of actions
 */
public class ActionsComboBoxModel implements ComboBoxModel {

	Object selectedItem;
	/**
	 * Kept as passed, not copied, so later changes to the array show in the list; a null array
	 * fails in getSize.
	 */
	final Action actions[];

	/**
	 * Constructs an ActionsComboBoxModel object with no default action.
	 */
	public ActionsComboBoxModel(Action[] actions) {
		this(actions, null);
	}

	/**
	 * Constructs an initialized ActionsComboBoxModel object.
	 */
	public ActionsComboBoxModel(Action[] actions, Action defaultAction) {
		this.actions = actions;
		// The default is selected without being performed.
		this.selectedItem = defaultAction;
	}

	/**
	 * Set the value of the selected item. The selected item may be null.
	 * @param anItem The combo box value or null for no selection.
	 */
	public void setSelectedItem(Object anItem) {
		// Compared by reference: choosing the selected action again does not perform it again.
		// Null clears the selection without performing anything. A non-null item must be an
		// Action.
		if (selectedItem != anItem) {
	        selectedItem = anItem;
			if (anItem != null) {
				((Action)anItem).actionPerformed(new ActionEvent(this, 0, ""));
			}
	    }
	}

	/**
	 * Return the selected item
	 */
	public Object getSelectedItem() {
		return selectedItem;
	}

	/**
	 * Return the size of the list
	 */
	public int getSize() {
		return actions.length;
	}

	/**
	 * Returns the action, by index, from the actions array.
	 *
	 * @param index the requested index
	 */
	public Object getElementAt(int index) {
		return actions[index];
	}

	/**
	 * Listeners are never stored, so views get no change events from this model.
	 */
	public void addListDataListener(ListDataListener l) {
	}

	public void removeListDataListener(ListDataListener l) {
	}
}
