/*
 * Builds a help action, bound to F1, that passes its event to a listener plugged in later. It
 * stays disabled until that listener is supplied. The label and tooltip both come from the
 * "action.help.label" property and are refreshed on each properties change.
 */
package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 *
 * Help action.
 */
public class HelpAction extends AbstractAction {

	/**
	 * The properties model must not be null; it is dereferenced here and on every change.
	 */
	public HelpAction(final PropertiesModel propertiesModel) {
		updateProperties(propertiesModel);
		propertiesModel.addPropertiesListener(new PropertiesListener() {
			public void propertiesChanged(PropertiesEvent propertiesEvent) {
				HelpAction.this.updateProperties(propertiesModel);
			}
		});
		setEnabled(false);
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		putValue(Action.MNEMONIC_KEY, new Integer('H'));
	}

	/**
	 * Enablement ties this call to setActionListener: the action is enabled only while a listener
	 * is set.
	 */
	public void actionPerformed(final ActionEvent event) {
		actionListener.actionPerformed(event);
	}

	/**
	 * Passing null disables the action again.
	 */
	public void setActionListener(final ActionListener actionListener) {
		this.actionListener = actionListener;
		setEnabled(actionListener != null);
	}

	/**
	 * Name and tooltip are set to the same value, with no fallback if the key is missing.
	 */
	private void updateProperties(final PropertiesModel propertiesModel) {
		putValue(Action.NAME, (String) propertiesModel.getValue("action.help.label"));
		putValue(Action.SHORT_DESCRIPTION, (String) propertiesModel.getValue("action.help.label"));
	}

	private ActionListener actionListener;
}
