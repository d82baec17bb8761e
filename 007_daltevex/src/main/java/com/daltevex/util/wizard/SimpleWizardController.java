/*
 * Adds listeners to the view's Next and Previous buttons so each click calls the model's nextTask
 * or previousTask, with the listener passed as the source.
 */
package com.daltevex.util.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SimpleWizardController implements WizardController {

	public SimpleWizardController(final WizardModel wizardModel, WizardView wizardView) {

		wizardView.getNextButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				wizardModel.nextTask(this);
			}
		});

		wizardView.getPreviousButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				wizardModel.previousTask(this);
			}
		});
		
	}

}
