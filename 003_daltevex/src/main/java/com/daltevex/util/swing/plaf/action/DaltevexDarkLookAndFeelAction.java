/*
 * Applies a dark look and feel by delegating to an Ocean-based action, falling back to a
 * Kunststoff-based one if a needed class is missing at runtime.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

public class DaltevexDarkLookAndFeelAction extends LookAndFeelAction {

	public DaltevexDarkLookAndFeelAction() {
		super("daltevex-dark", "Daltevex Dark");
	}

	public boolean exist() {
		return true;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		try {
			DaltevexDarkOceanLookAndFeelAction oceanAction = new DaltevexDarkOceanLookAndFeelAction(resourcesModel, rootComponents);
			oceanAction.setApplet(isApplet());
			oceanAction.actionPerformed(new ActionEvent(this, 0, null));
		}
		catch (NoClassDefFoundError ex) {
			// Reached when NoClassDefFoundError is thrown while building or running the Ocean
			// delegate.
			DaltevexDarkKunststoffLookAndFeelAction kunstoffAction = new DaltevexDarkKunststoffLookAndFeelAction(resourcesModel, rootComponents);
			kunstoffAction.setApplet(isApplet());
			kunstoffAction.actionPerformed(new ActionEvent(this, 0, null));
		}
	}
}
