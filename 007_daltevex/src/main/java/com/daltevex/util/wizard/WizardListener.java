/*
 * Callbacks for wizard events, split into wizard changes and wizard state changes.
 */
package com.daltevex.util.wizard;

import com.daltevex.util.idiom.Listener;

public interface WizardListener extends Listener {
    void wizardChanged(WizardEvent wizardEvent);
    void wizardStateChanged(WizardEvent wizardEvent);
}
