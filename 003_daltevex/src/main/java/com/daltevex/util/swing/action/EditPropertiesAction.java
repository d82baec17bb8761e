package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesModel;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 *
 * Edit properties action. It is enabled once a properties model is set;
 * performing it does nothing.
 *
 */
public class EditPropertiesAction extends AbstractAction
{
	public EditPropertiesAction()
	{
		super("Edit properties...");
		setEnabled(false);
		putValue(Action.SHORT_DESCRIPTION, "Edit properties");
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('E', InputEvent.CTRL_MASK));
		putValue(Action.MNEMONIC_KEY, new Integer('E'));
	}


	// java.awt.event.ActionListener

	/**
	 * Action.
	 *
	 * @param event event
	 */
	public void actionPerformed(ActionEvent event)
	{
	}

	public void setPropertiesModel(final PropertiesModel propertiesModel)
	{
		this.propertiesModel = propertiesModel;
		if (propertiesModel != null) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}


	private PropertiesModel propertiesModel;
}
