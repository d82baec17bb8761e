/*
 * Swing action that sets scrollbar colours and a boolean flag in the UIManager defaults, then
 * switches to a look and feel loaded by class name and refreshes the component tree. The puts come
 * first so the values are in place before the new look and feel and the refreshed delegates read
 * them.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SyntheticaLookAndFeelAction extends AbstractAction {
  private final Component frame;

  public SyntheticaLookAndFeelAction(Component frame) {
    super("Synthetica");
    this.frame = frame;
    putValue(Action.SHORT_DESCRIPTION, "Synthetica Look and Feel");
  }

  public void actionPerformed(ActionEvent e) {
    try {
      final Color c = new Color(66, 106, 178);
      // Values put into UIManager take precedence over the look and feel's own defaults and
      // persist across later switches. brighter() and darker() derive the highlight and shadow
      // from one base colour.
      UIManager.put("ScrollBar.thumb", c);
      UIManager.put("ScrollBar.thumbHighlight", c.brighter());
      UIManager.put("ScrollBar.thumbShadow", c.darker());

      // This key is specific to the look and feel installed next and is set before that look and
      // feel is installed.
      UIManager.put("Synthetica.textComponents.useSwingOpaqueness", Boolean.TRUE);

      UIManager.setLookAndFeel("de.javasoft.plaf.synthetica.SyntheticaBlueMoonLookAndFeel");
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
      System.out.println("Couldn't load Synthetica L&F " + ex);
    }
  }

}
