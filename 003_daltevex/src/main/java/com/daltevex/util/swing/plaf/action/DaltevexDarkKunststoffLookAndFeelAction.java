/*
 * Applies a dark variant built on the Kunststoff look and feel. When fired, it builds one theme
 * from the resources model and makes it current for the Kunststoff colour and gradient settings
 * and for Metal. It then puts scroll bar, tree, table and table header defaults into UIManager,
 * installs the look and feel and refreshes the stored component and any root components through
 * the inherited updateComponentTrees.
 */
package com.daltevex.util.swing.plaf.action;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.plaf.DaltevexDarkKunststoffMetalTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class DaltevexDarkKunststoffLookAndFeelAction extends LookAndFeelAction {
    /**
     * Null when built with the root-components constructor; updateComponentTrees then skips it and
     * refreshes only the roots.
     */
    private final Component frame;
    /**
     * A separate field from the inherited protected one, so setResourcesModel on this action does
     * not change what actionPerformed reads.
     */
    private final ResourcesModel resourcesModel;

    public DaltevexDarkKunststoffLookAndFeelAction(ResourcesModel resourcesModel, Component[] rootComponents) {
        this((Component) null, resourcesModel);
        setRootComponents(rootComponents);
    }

    public DaltevexDarkKunststoffLookAndFeelAction(Component frame, ResourcesModel resourcesModel) {
        super(null, "Daltevex Dark Kunststoff");
        this.frame = frame;
        this.resourcesModel = resourcesModel;
        putValue(SHORT_DESCRIPTION, "Daltevex Dark Kunstoff Look and Feel");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            LookAndFeel newLookAndFeel = new KunststoffLookAndFeel();
            DaltevexDarkKunststoffMetalTheme theme = new DaltevexDarkKunststoffMetalTheme(resourcesModel);
            // Themes are static state, and setLookAndFeel below reads them while building
            // defaults, so these calls have to come first.
            KunststoffLookAndFeel.setCurrentTheme(theme);
            KunststoffLookAndFeel.setCurrentGradientTheme(theme);
            MetalLookAndFeel.setCurrentTheme(theme);
            UIManager.put("ScrollBar.width", new Integer(13));
            Color thumbColor = new Color(66, 106, 178);
            UIManager.put("ScrollBar.thumb", thumbColor);
            // Color.brighter and darker scale each channel by about 1/0.7 and 0.7, giving (94,
            // 151, 254) and (46, 74, 124) for the thumb colour (66, 106, 178).
            UIManager.put("ScrollBar.thumbHighlight", thumbColor.brighter());
            UIManager.put("ScrollBar.thumbShadow", thumbColor.darker());
            URL collapsed = resourcesModel.getUrl(this.getClass(), "collapsed.gif");
            URL expanded = resourcesModel.getUrl(this.getClass(), "expanded.gif");
            // Tree icons are replaced only when both images resolve; with one missing, the look
            // and feel's own pair stays.
            if (collapsed != null && expanded != null) {
                Icon collapsedIcon = new ImageIcon(collapsed);
                Icon expandedIcon = new ImageIcon(expanded);

                UIManager.put("Tree.expandedIcon", expandedIcon);
                UIManager.put("Tree.collapsedIcon", collapsedIcon);
            }
            UIManager.put("Tree.background", new Color(0x77, 0x9E, 0xD1));
            UIManager.put("Tree.textBackground", new Color(0x77, 0x9E, 0xD1));
            UIManager.put("Tree.foreground", new Color(0x00, 0x00, 0x00));
            UIManager.put("Tree.selectionForeground", new Color(0xFF, 0xFF, 0xFF));
            UIManager.put("Tree.selectionBackground", new Color(0xC2, 0x5B, 0x5B));

            UIManager.put("Table.background", new Color(0x77, 0x9E, 0xD1));
            UIManager.put("Table.foreground", new Color(0x00, 0x00, 0x00));
            UIManager.put("Table.selectionForeground", new Color(0xFF, 0xFF, 0xFF));
            UIManager.put("Table.selectionBackground", new Color(0xC2, 0x5B, 0x5B));
            UIManager.put("Table.selectionBackground", new Color(0xC2, 0x5B, 0x5B));
            UIManager.put("Table.gridColor", new Color(0xA5, 0xB7, 0xCF));

            UIManager.put("TableHeader.background", new Color(0x00, 0x80, 0xB2));
            UIManager.put("TableHeader.foreground", new Color(0xFF, 0xFF, 0xFF));

            UIManager.setLookAndFeel(newLookAndFeel);
            updateComponentTrees(frame);
        }
        catch (Exception ex) {
            System.out.println("Couldn't load Daltevex Dark Kunstoff L&F "+ex);
        }
    }

}
