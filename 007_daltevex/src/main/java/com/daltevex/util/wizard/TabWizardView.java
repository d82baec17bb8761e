/*
 * Wizard view that shows every task of a WizardModel as a tab, above a row holding Previous and
 * Next buttons. It only mirrors the model: a listener selects the current task's tab and updates
 * both buttons' enabled state. The buttons are exposed so a controller such as
 * SimpleWizardController can act on them.
 */
package com.daltevex.util.wizard;

import com.daltevex.layer.ContainerLayerView;
import com.daltevex.layer.EmptyLayerView;
import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.MinimumProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

public class TabWizardView extends WizardView {

	private final WizardModel wizardModel;
	private final Container container;
	private final Container buttonsContainer;
	private final JTabbedPane taskContainer;
	private final JButton nextButton;
	private final JButton previousButton;

	public TabWizardView(WizardModel wizardModel) {

		this.wizardModel = wizardModel;

		container = new ContainerLayerView();
		buttonsContainer = new ContainerLayerView();
		taskContainer = new JTabbedPane();

		nextButton = new JButton("Next");
		previousButton = new JButton("Previous");

		buttonsContainer.setLayout(new HorizontalProportionalLayoutManager());
		buttonsContainer.add(new EmptyLayerView(), new RelativeProportionalConstraint());
		buttonsContainer.add(previousButton, new MinimumProportionalConstraint());
		buttonsContainer.add(nextButton, new MinimumProportionalConstraint());

		// The initial enabled states are read once here; after that only wizardStateChanged events
		// update them.
		previousButton.setEnabled(wizardModel.isPreviousEnabled());
		nextButton.setEnabled(wizardModel.isNextEnabled());

		container.setLayout(new VerticalProportionalLayoutManager());

		setLayout(new VerticalProportionalLayoutManager());

		// Tabs are built once, from the tasks the model holds at construction time, and each tab
		// takes the title from getTitle at the same index.
		for(int i=0; i<wizardModel.getTaskCount(); i++) {
			taskContainer.addTab(wizardModel.getTitle(i), wizardModel.getTask(i));
		}

		container.add(taskContainer, new RelativeProportionalConstraint());
		container.add(buttonsContainer, new MinimumProportionalConstraint());

		add(container, new RelativeProportionalConstraint());

		validate();

		wizardModel.addWizardListener(new WizardListener() {
			public void wizardChanged(WizardEvent wizardEvent) {
				// setSelectedComponent needs the current task to be one of the tabs added above;
				// JTabbedPane throws IllegalArgumentException otherwise.
				taskContainer.setSelectedComponent(wizardModel.getCurrentTask());
			}

			public void wizardStateChanged(WizardEvent wizardEvent) {
				previousButton.setEnabled(wizardModel.isPreviousEnabled());
				nextButton.setEnabled(wizardModel.isNextEnabled());
			}
		});

	}

	public JButton getNextButton() {
		return nextButton;
	}

	public JButton getPreviousButton() {
		return previousButton;
	}

}
