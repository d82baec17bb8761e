/*
 * Opens a modal preferences dialog that edits the shared properties model through a
 * PreferencesView. The menu label comes from a properties key and is updated on every properties
 * change, with "Preferences..." as the default. The shortcut is Ctrl+Alt+P, and the action is
 * disabled when a security manager forbids reading the current directory.
 */
package com.daltevex.application.cartorama.action;

import com.daltevex.application.cartorama.PreferencesView;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public final class PreferencesAction extends AbstractAction {
	private final JFrame mainFrame;
	private final ResourcesModel resourcesModel;

	public PreferencesAction(final JFrame mainFrame, final ResourcesModel resourcesModel) {
		this.mainFrame = mainFrame;
		this.resourcesModel = resourcesModel;

		final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
		if (propertiesModel != null) {
			propertiesModel.addPropertiesListener(new PropertiesListener() {
				public void propertiesChanged(PropertiesEvent e) {
					updateProperties(propertiesModel);
				}
			});
		}
		updateProperties(propertiesModel);

		// Keyboard shortcut.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

		URL url = resourcesModel.getUrl("preferences.png");
		if (url != null) {
			putValue(SMALL_ICON, new ImageIcon(url));
		}

		checkEnabled();
	}

	public final void actionPerformed(final ActionEvent event) {
		// A new dialog and view are built on each call, so the view always shows the current
		// property values.
		final JDialog dialog = new JDialog(mainFrame, "Preferences", true);
		dialog.setContentPane(new PreferencesView(resourcesModel, resourcesModel.getPropertiesModel()));
		dialog.pack();
		dialog.setLocationRelativeTo(mainFrame);
		// Blocks until the user closes the modal dialog; dispose then releases its native
		// resources, since the dialog is not reused.
		dialog.setVisible(true);
		dialog.dispose();
	}

	private void updateProperties(final PropertiesModel propertiesModel) {
		String name = "Preferences";
		if (propertiesModel != null) {
			// Falls back to the default when the key is absent; "..." is added afterwards in
			// either case.
			name = (String) propertiesModel.getValue("action.preferences.label", name);
		}

		name += "...";

		putValue(NAME, name);
	}

	/**
	 * Any exception from the read check, not only a security refusal, leaves the action disabled.
	 */
	private void checkEnabled() {
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null)
				sm.checkRead(".");

			setEnabled(true);
		} catch (Exception e) {
			setEnabled(false);
		}
	}
}
