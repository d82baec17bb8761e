package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

public class DaltevexLightLookAndFeelAction extends LookAndFeelAction {
    public DaltevexLightLookAndFeelAction() {
        super("daltevex-light", "Daltevex Light");
    }

    @Override
    public boolean exist() {
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Delegates to the dark Ocean action; if a class it needs can't be linked, the dark
        // Kunststoff action runs instead.
        try {
            LookAndFeelAction lookAndFeelAction = new DaltevexDarkOceanLookAndFeelAction(resourcesModel, rootComponents);
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
        } catch (NoClassDefFoundError e1) {
            LookAndFeelAction lookAndFeelAction = new DaltevexDarkKunststoffLookAndFeelAction(resourcesModel, rootComponents);
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
        }
    }
}
