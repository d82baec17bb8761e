/*
 * Builds the application's actions once and hands them out through getters, so the menus and the
 * batch run share the same instances. The open-map, open-data and generate actions hold their
 * state in these shared objects, which BatchAction drives by fetching them from this model while a
 * batch runs. The exit action is supplied by the caller, and the generate action is also
 * registered with the main panel so the panel can reach it.
 */
package com.daltevex.application.cartorama.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.cartorama.ui.GenerateAction;
import com.daltevex.application.cartorama.ui.MainPanel;
import com.daltevex.util.java2d.AntialiasingToggleAction;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.action.ExitAction;

import javax.swing.JFrame;

public class CartoramaActionsModel {
	private final OpenMapAction openMapAction;
	private final OpenDataAction openDataAction;
	private final BatchAction batchAction;
	private final ExitAction exitAction;
	private final AboutAction aboutAction;
	private final AntialiasingToggleAction antialiasingToggleAction;
	private final PreferencesAction preferencesAction;
	private final GenerateAction generateAction;

	public CartoramaActionsModel(final JFrame mainFrame, final MainPanel mainPanel, final ApplicationModel applicationModel, final ResourcesModel resourcesModel, ExitAction exitAction, final RenderingHintsModel renderingHintsModel) {
		openMapAction = new OpenMapAction(mainFrame, mainPanel, resourcesModel);
		openDataAction = new OpenDataAction(mainFrame, mainPanel, resourcesModel);
		// Receives this model before generateAction is assigned; that is harmless because
		// BatchAction only calls the getters later, when it runs.
		batchAction = new BatchAction(mainFrame, mainPanel, this);
		this.exitAction = exitAction;
		aboutAction = new AboutAction(resourcesModel, "about.jpg", applicationModel, mainFrame);
		antialiasingToggleAction = new AntialiasingToggleAction(renderingHintsModel, resourcesModel.getPropertiesModel());
		preferencesAction = new PreferencesAction(mainFrame, resourcesModel);
		generateAction = new GenerateAction(mainPanel);
		// The panel and this model now hold the same GenerateAction, so settings changed through
		// one are seen by the other.
		mainPanel.setGenerateAction(generateAction);
	}

	public OpenMapAction getOpenMapAction() {
		return openMapAction;
	}

	public OpenDataAction getOpenDataAction() {
		return openDataAction;
	}

	public BatchAction getBatchAction() {
		return batchAction;
	}

	public ExitAction getExitAction() {
		return exitAction;
	}

	public AboutAction getAboutAction() {
		return aboutAction;
	}

	public AntialiasingToggleAction getAntialiasingToggleAction() {
		return antialiasingToggleAction;
	}

	public PreferencesAction getPreferencesAction() {
		return preferencesAction;
	}

	public GenerateAction getGenerateAction() {
		return generateAction;
	}
}
