/*
 * JCheckBox that keeps its checked state in step with a ToggleAction, reading it at configuration
 * and updating it when the action fires a "STATE" change.
 */
package com.daltevex.util.swing.checkbox;

import com.daltevex.util.swing.action.ToggleAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JCheckBox;

public class ToggleJCheckBox extends JCheckBox {

	private PropertyChangeListener pcl;

	public ToggleJCheckBox(Action aAction) {
		super(aAction);
	}

	protected void configurePropertiesFromAction(Action aAction) {
		super.configurePropertiesFromAction(aAction);
		// Any non-null action other than a ToggleAction throws ClassCastException here; a null
		// action leaves the box unchecked.
		boolean b = aAction != null && ((ToggleAction)aAction).isSelected();
		super.setSelected(b);
	}

	protected PropertyChangeListener createActionPropertyChangeListener(Action aAction) {
		pcl = super.createActionPropertyChangeListener(aAction);
		// The standard listener is kept in pcl and still gets every event first; a "STATE" event
		// with a null new value unchecks the box.
		return new CustomCheckBoxPropertyListener();
	}

	private	class CustomCheckBoxPropertyListener implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent event) {
			pcl.propertyChange(event);
			if (event.getPropertyName().equals("STATE")) {
				Boolean val = (Boolean) event.getNewValue();
				setSelected(val == Boolean.TRUE);
			}
		}
	}

}
