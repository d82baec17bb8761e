/*
 * Swing action that sets a look and feel from a class-name string and refreshes the frame so
 * existing components adopt it.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ThreeDLookAndFeelAction extends AbstractAction {
  private final JFrame frame;

  public ThreeDLookAndFeelAction(JFrame frame) {
    super("3D");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "3D Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // A class that is missing from the classpath throws here, and the catch block below only
      // prints the failure.
      UIManager.setLookAndFeel("swing.addon.plaf.threeD.ThreeDLookAndFeel");
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load 3D L&F " + ex);
    }
  }

}
