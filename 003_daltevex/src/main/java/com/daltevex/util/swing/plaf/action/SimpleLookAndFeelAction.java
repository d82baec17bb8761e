/*
 * Swing action that sets the look and feel from a class-name string and refreshes the frame so
 * existing components adopt it.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SimpleLookAndFeelAction extends AbstractAction {
  private final JFrame frame;

  public SimpleLookAndFeelAction(JFrame frame) {
    super("Simple");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "Simple Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // A class that cannot be found or instantiated throws here and lands in the catch block.
      UIManager.setLookAndFeel("com.memoire.slaf.SlafLookAndFeel");
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Simple L&F " + ex);
    }
  }

}
