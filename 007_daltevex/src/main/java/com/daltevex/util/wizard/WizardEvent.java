/*
 * Event whose source and wizard model are fixed once, at construction.
 */
package com.daltevex.util.wizard;

import com.daltevex.util.idiom.Event;

public class WizardEvent implements Event {

    private final Object source;
    private final WizardModel wizardModel;

    /**
     * Neither argument is checked, so either may be null.
     */
    public WizardEvent(Object source, WizardModel wizardModel) {
        this.source = source;
        this.wizardModel = wizardModel;
    }

    public Object getSource() {
        return source;
    }

    public WizardModel getWizardModel() {
        return wizardModel;
    }
}
