/*
 * Builds an action that does nothing when performed but shows a label read from a properties key.
 * The constructor listens to the properties model so the label is refreshed whenever the
 * properties change.
 */
package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class NoAction extends AbstractAction
{
	/**
	 * Creates a new action
	 */
	public NoAction(String key, final PropertiesModel propertiesModel)
	{
		this.key = key;
		// The model must not be null; it is used directly here and in updateProperties.
		propertiesModel.addPropertiesListener(new PropertiesListener()
		{
			public void propertiesChanged(PropertiesEvent propertiesEvent)
			{
				NoAction.this.updateProperties(propertiesModel);
			}
		});
		// Runs after the listener is added.
		updateProperties(propertiesModel);
	}


	// java.awt.event.ActionListener

	/**
	 * Action
	 *
	 * @param e event
	 */
	public void actionPerformed(ActionEvent e)
	{
	}


	/**
	 * Shows "Unknown" when the key is missing from the model.
	 */
	private void updateProperties(final PropertiesModel propertiesModel)
	{
		String label = "Unknown";
		if (propertiesModel.isAvailable(key)) {
			label = (String) propertiesModel.getValue(key);
		}
		putValue(Action.NAME, label);
	}

	private String key;
}
