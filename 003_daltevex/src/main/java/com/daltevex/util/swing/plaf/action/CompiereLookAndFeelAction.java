/*
 * Action that, when fired, switches Swing to a look and feel loaded by class name and refreshes
 * the frame's component tree so its existing widgets are redrawn with it.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CompiereLookAndFeelAction extends AbstractAction {
    private final JFrame frame;

    public CompiereLookAndFeelAction(JFrame frame) {
        super("Compiere");
        this.frame = frame;
        putValue(SHORT_DESCRIPTION, "Compiere Look and Feel");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            UIManager.setLookAndFeel("org.compiere.plaf.CompiereLookAndFeel");
            SwingUtilities.updateComponentTreeUI(frame);
        }
        catch (Exception ex) {
            // A missing class ends here and UIManager keeps its previous look and feel.
            System.out.println("Couldn't load Compiere L&F "+ex);
        }
    }

}
