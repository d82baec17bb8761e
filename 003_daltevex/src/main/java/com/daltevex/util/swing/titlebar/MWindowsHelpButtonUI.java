package com.daltevex.util.swing.titlebar;

import javax.swing.plaf.basic.BasicButtonUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The UI for the help button. Colors of the help buttons are modified by the MHelpButton.
 *
 * @see MHelpButton
 */
public class MWindowsHelpButtonUI extends BasicButtonUI {

    private static MWindowsHelpButtonUI shared = new MWindowsHelpButtonUI();

    public MWindowsHelpButtonUI() {

    }

    /**
     * The same instance is returned for every component, so the class must keep no per-button
     * state.
     */
    public static ComponentUI createUI(final JComponent component) {
        return shared;
    }


}
