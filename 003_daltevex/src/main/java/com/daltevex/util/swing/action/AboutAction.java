/*
 * Gives the application an About menu action whose label follows the current properties and which
 * shows an about window built from the given file. The constructor stores its collaborators, sets
 * the label once and then listens to the properties model, so the label is rebuilt whenever the
 * properties change. The first invocation builds the window; later invocations show that same
 * instance again.
 */
package com.daltevex.util.swing.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.window.AboutWindow;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * This Action shows the About window.
 *
 */
public class AboutAction extends AbstractAction
{
	/**
	 * Creates a new action.
	 *
	 * @param resourcesModel   resources
	 * @param filename         filename of the about window file
	 * @param applicationModel application
	 * @param mainFrame        frame
	 */
	public AboutAction(final ResourcesModel resourcesModel, final String filename, final ApplicationModel applicationModel, final JFrame mainFrame)
	{
		this.mainFrame = mainFrame;
		this.resourceModel = resourcesModel;
		this.filename = filename;
		this.applicationModel = applicationModel;

		//update label to indicate current product name
		final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
		// The fields must already be assigned here, because updateProperties reads
		// applicationModel for the product name.
		updateProperties(propertiesModel);
		// With no properties model the label keeps its built-in English form and is never
		// refreshed.
		if (propertiesModel != null) {
			propertiesModel.addPropertiesListener(
					new PropertiesListener() {
						public void propertiesChanged(PropertiesEvent event) {
							AboutAction.this.updateProperties(propertiesModel);
						}
					}
			);
		}

		// The icon is optional: when the resource cannot be found, the action simply has no small
		// icon.
		final URL url = resourcesModel.getUrl("About16.gif");
		if (url != null) {
			putValue(Action.SMALL_ICON, new ImageIcon(url));
		}
		putValue(Action.MNEMONIC_KEY, new Integer('A'));
	}


	// java.awt.event.ActionListener

	/**
	 * Actions
	 *
	 * @param event event
	 */
	public void actionPerformed(ActionEvent event)
	{
		// The window is built lazily on first use and kept, so any state it holds survives being
		// hidden and shown again.
		if (aboutWindow == null) {
			aboutWindow = new AboutWindow(resourceModel, filename, applicationModel.getVersion(), mainFrame, applicationModel);
		} else {
			aboutWindow.setVisible(true);
		}
	}


	/**
	 * Builds the NAME as prefix, space, application name and an ellipsis. The prefix is "About"
	 * unless the model defines "action.about.label": a label "Info" with name "Editor" gives "Info
	 * Editor...".
	 */
	private void updateProperties(final PropertiesModel propertiesModel)
	{
		String about = "About " + applicationModel.getName() + "...";
		//update label to indicate current product name
		if ((propertiesModel != null) &&
		    propertiesModel.isAvailable("action.about.label"))
		{
			about =
					(String) propertiesModel.getValue("action.about.label") + " "
					+ applicationModel.getName() + "...";
		}
		putValue(Action.NAME, about);
	}


	/**
	 * Stays null until the first actionPerformed call.
	 */
	private AboutWindow aboutWindow = null;
	private ResourcesModel resourceModel;
	private String filename;
	private ApplicationModel applicationModel;
	private JFrame mainFrame;
}
