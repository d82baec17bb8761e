/*
 * Action that only overrides scroll bar defaults in UIManager and refreshes the frame's tree; it
 * installs no look and feel, so the values apply to whichever one is active.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.resources.ResourcesModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DaltevexJGoodiesLookAndFeelAction extends AbstractAction {
    private final Component frame;
    private final ResourcesModel resourcesModel;

    public DaltevexJGoodiesLookAndFeelAction(Component frame, ResourcesModel resourcesModel) {
        super("Daltevex JGoodies");
        this.frame = frame;
        this.resourcesModel = resourcesModel;
        putValue(SHORT_DESCRIPTION, "Daltevex JGoodies Look and Feel");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            UIManager.put("ScrollBar.width", new Integer(13));
            Color thumbColor = new Color(66, 106, 178);
            UIManager.put("ScrollBar.thumb", thumbColor);
            UIManager.put("ScrollBar.thumbHighlight", thumbColor.brighter());
            UIManager.put("ScrollBar.thumbShadow", thumbColor.darker());
            UIManager.put("ScrollBar.is3DEnabled", Boolean.FALSE);

            // Needed so scroll bars already built pick up the new width and colours instead of
            // waiting to be recreated.
            SwingUtilities.updateComponentTreeUI(frame);
        }
        catch (Exception ex) {
            System.out.println("Couldn't load Daltevex JGoodies L&F "+ex);
        }
    }

}
