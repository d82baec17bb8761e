/*
 * Swing action that switches to a look and feel named by a class string, then refreshes every
 * component below the given component.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SubstanceLookAndFeelAction extends AbstractAction {
  private final Component frame;

  public SubstanceLookAndFeelAction(Component frame) {
    super("Synth");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "Substance Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // If the named class cannot be loaded or instantiated, the exception is caught below and the
      // previous look and feel is left installed.
      UIManager.setLookAndFeel("org.jvnet.substance.SubstanceLookAndFeel");
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Synth L&F " + ex);
    }
  }

}
