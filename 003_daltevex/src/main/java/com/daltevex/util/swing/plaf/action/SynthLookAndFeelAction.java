/*
 * Swing action that installs the platform's Synth look and feel by class name and refreshes the
 * frame's component tree.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SynthLookAndFeelAction extends AbstractAction {
  private final JFrame frame;

  public SynthLookAndFeelAction(JFrame frame) {
    super("Synth");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "Synth Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // setLookAndFeel(String) instantiates the class reflectively, so any failure in loading it
      // is reported by the catch block below.
      UIManager.setLookAndFeel("javax.swing.plaf.synth.SynthLookAndFeel");
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Synth L&F " + ex);
    }
  }

}
