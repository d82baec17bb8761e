/*
 * Swing action that selects a look and feel by class name and then refreshes the frame's component
 * tree. Failures are printed to standard output.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class OyoahaLookAndFeelAction extends AbstractAction {
  private final JFrame frame;

  public OyoahaLookAndFeelAction(JFrame frame) {
    super("Oyoaha");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "Oyoaha Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // The class is loaded reflectively, so its absence is caught below and not reported at build
      // time.
      UIManager.setLookAndFeel("com.oyoaha.swing.plaf.oyoaha.OyoahaLookAndFeel");
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Oyoaha L&F " + ex);
    }
  }

}
