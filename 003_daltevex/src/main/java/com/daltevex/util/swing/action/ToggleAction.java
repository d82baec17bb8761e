package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Action that has two states: on or off
 *
 */
public class ToggleAction extends AbstractAction
{
	public static final String STATE = "STATE";

	public ToggleAction(final String key, final PropertiesModel propertiesModel)
	{
		updateProperties(key, propertiesModel);
		propertiesModel.addPropertiesListener(new PropertiesListener() {
			public void propertiesChanged(PropertiesEvent event) {
				ToggleAction.this.updateProperties(key, propertiesModel);
			}
		});

	}

	public ToggleAction(final String key, final boolean selected, final PropertiesModel propertiesModel)
	{
		updateProperties(key, propertiesModel);
		propertiesModel.addPropertiesListener(new PropertiesListener() {
			public void propertiesChanged(PropertiesEvent event) {
				ToggleAction.this.updateProperties(key, propertiesModel);
			}
		});

		setSelected(selected);
	}

	/**
	 * Creates a new toggle action.
	 */
	public ToggleAction(String name)
	{
		this(name, false);
	}

	/**
	 * Creates a new toggle action.
	 */
	public ToggleAction(String name, Icon icon)
	{
		this(name, icon, false);
	}

	/**
	 * Creates a new toggle action.
	 */
	public ToggleAction()
	{
		this(false);
	}

	/**
	 * Creates a new toggle action.
	 */
	public ToggleAction(String name, boolean selected)
	{
		super(name);
		setSelected(selected);
	}

	/**
	 * Creates a new toggle action.
	 */
	public ToggleAction(String name, Icon icon, boolean selected)
	{
		super(name, icon);
		setSelected(selected);
	}

	/**
	 * Creates a new toggle action.
	 */
	public ToggleAction(boolean selected)
	{
		setSelected(selected);
	}

	/**
	 * Determines, if action is <code>true</code> or <code>false</code>.
	 *
	 * @return <code>true</code> or <code>false</code>
	 */
	public boolean isSelected()
	{
		if (getValue(STATE) == Boolean.TRUE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the selected state.
	 *
	 * @param state flag
	 */
	public void setSelected(boolean state)
	{
		if (isSelected() != state) {
			putValue(STATE, state ? Boolean.TRUE : Boolean.FALSE);
		}
	}

	/**
	 * Action. The default implementation toggles the selected state.
	 *
	 * @param ev event
	 */
	public void actionPerformed(ActionEvent ev)
	{
		setSelected(!isSelected());
	}

	private void updateProperties(final String key, final PropertiesModel propertiesModel) {
		String label = "Unknown";
		if (propertiesModel.isAvailable(key)) {
			label = (String) propertiesModel.getValue(key);
		}
		putValue(Action.NAME, label);
		putValue(Action.SHORT_DESCRIPTION, label);
	}

}
