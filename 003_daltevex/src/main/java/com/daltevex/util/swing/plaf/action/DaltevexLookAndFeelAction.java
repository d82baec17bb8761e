/*
 * Swing action that switches the running UI to Metal with a custom theme built from the given
 * resources model, then refreshes every component under the given component. The theme and the
 * scrollbar defaults are installed before the MetalLookAndFeel instance is set, so the new look
 * and feel picks them up when its defaults are built. Any exception is printed to standard output
 * and not rethrown.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.plaf.DaltevexMetalTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Switches to Metal with DaltevexMetalTheme, 13-pixel scrollbars and a blue thumb.
 */
public class DaltevexLookAndFeelAction extends AbstractAction {
  private final Component frame;
  private final ResourcesModel resourcesModel;

  public DaltevexLookAndFeelAction(Component frame, ResourcesModel resourcesModel) {
    super("Daltevex Plain");
    this.frame = frame;
    this.resourcesModel = resourcesModel;
    putValue(Action.SHORT_DESCRIPTION, "Daltevex Plain Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      DaltevexMetalTheme theme = new DaltevexMetalTheme(resourcesModel);

      // The current Metal theme is static and read when Metal's defaults are installed, so it must
      // be set before setLookAndFeel below and stays in effect for later Metal installs.
      MetalLookAndFeel.setCurrentTheme(theme);
      UIManager.put("ScrollBar.width", new Integer(13));

      // One colour drives the thumb, and brighter() and darker() derive its highlight and shadow.
      Color c = new Color(66, 106, 178);
      UIManager.put("ScrollBar.thumb", c);
      UIManager.put("ScrollBar.thumbHighlight", c.brighter());
      UIManager.put("ScrollBar.thumbShadow", c.darker());

      UIManager.setLookAndFeel(new MetalLookAndFeel());
      // Components keep the UI delegates of the previous look and feel until this walk reinstalls
      // them.
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Daltevex L&F " + ex);
    }
  }

}
