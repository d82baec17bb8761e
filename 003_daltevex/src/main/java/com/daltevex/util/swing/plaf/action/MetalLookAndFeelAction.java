/*
 * Swing action that installs a new MetalLookAndFeel with whatever Metal theme is currently set, so
 * a theme chosen earlier by another action stays in effect, then refreshes the delegates of every
 * component under the frame and prints any failure instead of throwing it.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class MetalLookAndFeelAction extends AbstractAction {
  private final JFrame frame;

  public MetalLookAndFeelAction(JFrame frame) {
    super("Metal");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "Metal Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      MetalLookAndFeel laf = new MetalLookAndFeel();
      UIManager.setLookAndFeel(laf);
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Metal L&F " + ex);
    }
  }

}
