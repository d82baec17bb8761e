/*
 * Closes the application from a menu or button, with a label that may come from properties. Before
 * closing it can save the main frame's bounds into the preferences, then it disposes the frame
 * and, in the default mode, ends the JVM. setCloseOperation switches between exiting and only
 * disposing, and setMainFrame lets the frame be supplied after construction.
 */
package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Exit action.
 *
 */
public class ExitAction extends AbstractAction
{
	/**
	 * Reuses the JFrame constants so callers can pass the same values they would give a frame.
	 */
	public static final int EXIT_ON_CLOSE = JFrame.EXIT_ON_CLOSE;
	public static final int DISPOSE_ON_CLOSE = JFrame.DISPOSE_ON_CLOSE;

	public ExitAction()
	{
		this((PropertiesModel) null);
	}

	public ExitAction(final PropertiesModel propertiesModel)
	{
		this(null, null, propertiesModel);
	}

	public ExitAction(final ResourcesModel resourcesModel, PropertiesModel propertiesModel)
	{
		this(null, resourcesModel, propertiesModel);
	}

	/**
	 * Exiting the JVM is the default close mode.
	 */
	public ExitAction(final JFrame mainFrame, final ResourcesModel resourcesModel, final PropertiesModel propertiesModel)
	{
		this.mainFrame = mainFrame;
		this.resourcesModel = resourcesModel;
		this.closeOperation = EXIT_ON_CLOSE;

		// Only a supplied properties model makes the label follow the "action.exit.label"
		// property; otherwise it is fixed to "Exit".
		if (propertiesModel != null) {
			updateProperties(propertiesModel);
			propertiesModel.addPropertiesListener(new PropertiesListener() {
				public void propertiesChanged(PropertiesEvent propertiesEvent) {
					ExitAction.this.updateProperties(propertiesModel);
				}
			});
		} else {
			final String exit = "Exit";
			putValue(Action.NAME, exit);
		}
		putValue(Action.MNEMONIC_KEY, new Integer('X'));
	}

	private void updateProperties(final PropertiesModel propertiesModel)
	{
		String label = "Exit";
		if (propertiesModel.isAvailable("action.exit.label")) {
			label = (String) propertiesModel.getValue("action.exit.label");
		}
		putValue(Action.NAME, label);
	}

	// java.awt.event.ActionListener

	/**
	 * Action.
	 *
	 * @param event event
	 */
	public void actionPerformed(final ActionEvent event)
	{
		// Geometry is saved only when both a resources model and a frame are present, and before
		// dispose, while the frame still reports its bounds.
		if (resourcesModel != null && mainFrame != null) {
			PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

			// The four keys are stored as Integer objects and then persisted by savePreferences.
			propertiesModel.setValue("mainFrame.x", new Integer(mainFrame.getX()));
			propertiesModel.setValue("mainFrame.y", new Integer(mainFrame.getY()));
			propertiesModel.setValue("mainFrame.width", new Integer(mainFrame.getWidth()));
			propertiesModel.setValue("mainFrame.height", new Integer(mainFrame.getHeight()));
			resourcesModel.savePreferences();
		}

		if (mainFrame != null) {
			mainFrame.dispose();
		}
		// Any mode other than EXIT_ON_CLOSE, such as DISPOSE_ON_CLOSE, leaves the JVM running
		// after the frame is disposed.
		if (closeOperation == EXIT_ON_CLOSE) {
			System.exit(0);
		}
	}

	public void setCloseOperation(final int closeOperation)
	{
		this.closeOperation = closeOperation;
	}

	public void setMainFrame(final JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	/**
	 * Protected so subclasses can reach the frame; it may be null until setMainFrame is called.
	 */
	protected JFrame mainFrame;
	private final ResourcesModel resourcesModel;
	private int closeOperation;
}
