package com.daltevex.util.swing.titlebar;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * The UI for the help button. Colors of the help buttons are modified by the MHelpButton.
 *
 * @see com.daltevex.util.swing.titlebar.MHelpButton
 */
public class MHelpButtonUI extends BasicButtonUI {

    /**
     * One instance serves every help button, so it must hold no per-button state.
     */
    private static MHelpButtonUI shared = new MHelpButtonUI();

    public MHelpButtonUI() {

    }

    /**
     * The component argument is ignored and the shared instance is always returned.
     */
    public static ComponentUI createUI(final JComponent component) {
        return shared;
    }


}
