package com.daltevex.util.wizard;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The view of a wizard with its Next and Previous buttons.
 */
public abstract class WizardView extends JComponent {
    public abstract JButton getNextButton();

    public abstract JButton getPreviousButton();
}
