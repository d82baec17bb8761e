/*
 * Action that, when fired, loads a look and feel by class name into UIManager and then refreshes
 * the stored component's tree so components already shown take the new delegates.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class AlloyLookAndFeelAction extends AbstractAction {
    private final Component frame;

    public AlloyLookAndFeelAction(Component frame) {
        super("Alloy");
        this.frame = frame;
        putValue(SHORT_DESCRIPTION, "Alloy Look and Feel");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            UIManager.setLookAndFeel("com.incors.plaf.alloy.AlloyLookAndFeel");
            SwingUtilities.updateComponentTreeUI(frame);
        }
        catch (Exception ex) {
            // Any failure leaves the previous look and feel active and is only printed.
            System.out.println("Couldn't load Alloy L&F "+ex);
        }
    }

}
