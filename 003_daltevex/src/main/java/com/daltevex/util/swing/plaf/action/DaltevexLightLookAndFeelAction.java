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
        // Delegates to the light Ocean action; if a class it needs can't be linked, the light
        // Kunststoff action runs instead.
        try {
            LookAndFeelAction lookAndFeelAction = new DaltevexLightOceanLookAndFeelAction(resourcesModel, rootComponents);
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
        } catch (NoClassDefFoundError e1) {
            LookAndFeelAction lookAndFeelAction = new DaltevexLightKunststoffLookAndFeelAction(resourcesModel, rootComponents);
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
        }
    }
}
