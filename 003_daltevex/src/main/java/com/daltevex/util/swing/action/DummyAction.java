/*
 * Gives a placeholder action that carries only a name and does nothing when performed.
 */
package com.daltevex.util.swing.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Dummy {@link javax.swing.Action action}.
 *
 */
public class DummyAction extends AbstractAction {

	public DummyAction(final String name) {
		super();
		setName(name);
	}

	public DummyAction() {
		this("Dummy");
	}

	public void setName(final String name) {
		putValue(Action.NAME, name);
	}

	/**
	 * Intentionally empty.
	 */
	public void actionPerformed(final ActionEvent e) {
	}

}
