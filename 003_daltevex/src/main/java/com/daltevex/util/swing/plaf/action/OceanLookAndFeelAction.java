/*
 * Swing action that installs Metal with a theme class loaded by name, then refreshes the component
 * tree under the given component. Because the Metal theme is static, the theme set here also
 * applies to any later install of Metal.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class OceanLookAndFeelAction extends AbstractAction {
  private final Component frame;

  public OceanLookAndFeelAction(Component frame) {
    super("Ocean");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "Ocean Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // load the Ocean theme reflectively
      Class cls = getClass().getClassLoader().loadClass("javax.swing.plaf.metal.OceanTheme");
      // newInstance needs a public no-argument constructor; a missing class, a failed
      // instantiation or a failed cast ends in the catch block before the look and feel is
      // changed.
      MetalLookAndFeel.setCurrentTheme((MetalTheme) cls.newInstance());

      MetalLookAndFeel laf = new MetalLookAndFeel();
      UIManager.setLookAndFeel(laf);
      // Without this walk, existing components would keep the UI delegates of the previous look
      // and feel.
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Mofit L&F " + ex);
    }
  }

}
