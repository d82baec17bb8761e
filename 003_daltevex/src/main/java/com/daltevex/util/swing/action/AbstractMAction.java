/*
 * Base for actions whose displayed name is looked up in a properties model under a key, with an
 * optional trailing ellipsis. The constructor registers a listener before the first update, so
 * both the first label and every later change go through updateProperties.
 */
package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.resources.ResourcesModel;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 *
 * Base implementation of a DalteVex action.
 *
 */
public abstract class AbstractMAction extends AbstractAction implements MAction
{
	protected AbstractMAction(final String name, final String key, final boolean dotdotdot, final ResourcesModel resourcesModel)
	{
		this.name = name;
		this.key = key;
		this.dotdotdot = dotdotdot;
		final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

		// A null properties model is accepted; the action then shows the plain name permanently.
		if (propertiesModel != null) {
			propertiesModel.addPropertiesListener(new PropertiesListener() {
				public void propertiesChanged(final PropertiesEvent event)
				{
					AbstractMAction.this.updateProperties(propertiesModel);
				}
			});
		}

		updateProperties(propertiesModel);
	}

	/**
	 * Protected so subclasses can extend the label logic; it runs from the constructor, so
	 * overrides see subclass fields still unset. Example: name "Open", dotdotdot true, key absent
	 * from the model gives NAME "Open...".
	 */
	protected void updateProperties(final PropertiesModel propertiesModel)
	{
		String name = this.name;
		if (propertiesModel != null) {
			// The plain name is passed as the second argument along with the key.
			name = (String) propertiesModel.getValue(key, name);
		}
		if (dotdotdot) {
			name = name + "...";
		}
		putValue(Action.NAME, name);
	}

	private final String key;
	private final String name;
	private final boolean dotdotdot;
}
