/*
 * Swing action that swaps in a look and feel loaded by class name and refreshes the delegates of
 * every component in the frame.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SkinLookAndFeelAction extends AbstractAction {
  private final JFrame frame;

  public SkinLookAndFeelAction(JFrame frame) {
    super("Skin");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "Skin Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // The name is resolved at run time, so a missing class is caught and printed instead of
      // stopping the program.
      UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Skin L&F " + ex);
    }
  }

}
