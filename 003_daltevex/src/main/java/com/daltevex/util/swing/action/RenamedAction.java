package com.daltevex.util.swing.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 *
 * An action for some action, now with a new name and the same mnemonic key.
 *
 */
public class RenamedAction extends AbstractAction {

	public RenamedAction(final Action action, final String name) {
		this.action = action;

		putValue(Action.NAME, name);
		putValue(Action.SHORT_DESCRIPTION, name);
		putValue(Action.MNEMONIC_KEY, action.getValue(Action.MNEMONIC_KEY));
	}

	public void actionPerformed(final ActionEvent event) {
		action.actionPerformed(event);
	}


	private final Action action;
}
