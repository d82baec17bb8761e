package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MotifLookAndFeelAction extends AbstractAction {
    private final JFrame frame;

    public MotifLookAndFeelAction(JFrame frame) {
        super("Motif");
        this.frame = frame;
        putValue(SHORT_DESCRIPTION, "Motif Look and Feel");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // setLookAndFeel throws where this look and feel is not supported; the catch only
            // prints the reason.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            SwingUtilities.updateComponentTreeUI(frame);
        }
        catch (Exception ex) {
            System.out.println("Couldn't load Motif L&F "+ex);
        }
    }

}
