/*
 * Swing action that switches to the platform's native look and feel and refreshes the frame's
 * component tree, printing any failure to standard output.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SystemLookAndFeelAction extends AbstractAction {
  private final JFrame frame;

  public SystemLookAndFeelAction(JFrame frame) {
    super("System");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "System Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // The system class name depends on the platform the program runs on, so the resulting
      // appearance differs from one host to another.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load System L&F " + ex);
    }
  }

}
