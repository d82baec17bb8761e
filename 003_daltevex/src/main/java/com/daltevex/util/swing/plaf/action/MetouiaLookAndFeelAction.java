/*
 * Swing action that selects a look and feel by class name and refreshes the frame's component tree
 * so the change is visible at once.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MetouiaLookAndFeelAction extends AbstractAction {
  private final JFrame frame;

  public MetouiaLookAndFeelAction(JFrame frame) {
    super("Metouia");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "Metouia Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // The class is resolved by name at run time, so its absence surfaces as an exception caught
      // below, not as a build error.
      UIManager.setLookAndFeel("net.sourceforge.mlf.metouia.MetouiaLookAndFeel");
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Metouia L&F " + ex);
    }
  }

}
