/*
 * Builds a menu action that reloads a properties model. It starts disabled, and calling
 * setPropertiesModel with a non-null model enables it.
 */
package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesModel;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 *
 * This action reloads the properties.
 *
 */
public class ReloadPropertiesAction extends AbstractAction
{
	/**
	 * The label and tooltip are fixed English text bound to Ctrl+Shift+R; they are not read from
	 * properties.
	 */
	public ReloadPropertiesAction()
	{
		super("Reload properties");
		setEnabled(false);
		putValue(Action.SHORT_DESCRIPTION, "Reload properties");
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('R', InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		putValue(Action.MNEMONIC_KEY, new Integer('R'));
	}


	// java.awt.event.ActionListener

	/**
	 * Action.
	 *
	 * @param event event
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Relies on the enabled state: with no model set the action is disabled, so it should not
		// reach this call.
		propertiesModel.reload();
	}


	/**
	 * A null model disables the action again, so it tracks whether a reload target exists.
	 */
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
