/*
 * Fires several actions as one, for example from a single menu item, with a label taken from a
 * properties key. actionPerformed passes the same event to each registered action in turn. The
 * keyed constructor keeps the label in step with the properties model through a listener.
 */
package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 *
 * Combination of {@link Action}s.
 */
public class CombinedAction extends AbstractAction
{
	/**
	 * Creates a new action.
	 */
	public CombinedAction()
	{
	}

	/**
	 * The properties model must not be null; it is dereferenced both here and in updateProperties.
	 */
	public CombinedAction(final String key, final PropertiesModel propertiesModel)
	{
		this();
		this.key = key;
		updateProperties(propertiesModel);
		propertiesModel.addPropertiesListener(
			new PropertiesListener() {
				public void propertiesChanged(PropertiesEvent propertiesEvent)
				{
					CombinedAction.this.updateProperties(propertiesModel);
				}
			}
		);
	}

	// java.awt.event.ActionListener

	/**
	 * Action.
	 *
	 * @param e event
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Actions run in the order they were added. An action added twice runs twice, and with
		// none added nothing happens.
		Iterator iterator = actions.iterator();
		while (iterator.hasNext()) {
			Action action = (Action) iterator.next();
			action.actionPerformed(e);
		}
	}
	
	/**
	 * The combined action's enabled state does not depend on the actions added here.
	 */
	public void addAction(Action action)
	{
		actions.add(action);
	}
	
	private void updateProperties(final PropertiesModel propertiesModel)
	{
		// "Unknown" stays visible when the key is missing from the model.
		String label = "Unknown";
		if (propertiesModel.isAvailable(key)) {
			label = (String) propertiesModel.getValue(key);
		}
		putValue(Action.NAME, label);
	}


	/**
	 * A raw list; each element is cast to Action when fired.
	 */
	private List actions = new LinkedList();
	private String key;
}
