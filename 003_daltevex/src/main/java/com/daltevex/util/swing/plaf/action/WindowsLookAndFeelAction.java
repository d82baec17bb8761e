package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class WindowsLookAndFeelAction extends AbstractAction {
    private final JFrame frame;

    public WindowsLookAndFeelAction(JFrame frame) {
        super("Windows");
        this.frame = frame;
        putValue(SHORT_DESCRIPTION, "Windows Look and Feel");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // setLookAndFeel throws where this look and feel is not supported; the catch only
            // prints the reason.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            SwingUtilities.updateComponentTreeUI(frame);
        }
        catch (Exception ex) {
            System.out.println("Couldn't load Windows L&F "+ex);
        }
    }

}
