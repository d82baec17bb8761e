/*
 * Action that installs a fresh Kunststoff look and feel instance for all of Swing and refreshes
 * the component tree given at construction.
 */
package com.daltevex.util.swing.plaf.action;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class KunststoffLookAndFeelAction extends AbstractAction {
    private final Component frame;

    public KunststoffLookAndFeelAction(Component frame) {
        super("Kunststoff");
        this.frame = frame;
        putValue(SHORT_DESCRIPTION, "Kunststoff Look and Feel");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            LookAndFeel newLookAndFeel = new KunststoffLookAndFeel();
            // Must precede the refresh: updateComponentTreeUI asks UIManager for new delegates, so
            // refreshing first would reuse the old look.
            UIManager.setLookAndFeel(newLookAndFeel);
            SwingUtilities.updateComponentTreeUI(frame);
        }
        catch (Exception ex) {
            System.out.println("Couldn't load Kunststoff L&F "+ex);
        }
    }

}
