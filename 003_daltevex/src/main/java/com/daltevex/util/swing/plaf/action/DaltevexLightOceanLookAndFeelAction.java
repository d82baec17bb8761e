/*
 * Applies a light variant of Metal's Ocean theme. Scroll bar, tree icon and tabbed pane defaults
 * go into UIManager, and a theme built from the resources model becomes Metal's current theme. A
 * new MetalLookAndFeel is then installed and the stored component and any root components are
 * refreshed.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.plaf.DaltevexLightOceanMetalTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

public class DaltevexLightOceanLookAndFeelAction extends LookAndFeelAction {
    private final Component frame;
    /**
     * Shadows the inherited protected field, so only the constructor value is read.
     */
    private final ResourcesModel resourcesModel;

    public DaltevexLightOceanLookAndFeelAction(ResourcesModel resourcesModel, Component[] rootComponents) {
        this((Component) null, resourcesModel);
        setRootComponents(rootComponents);
    }

    public DaltevexLightOceanLookAndFeelAction(Component frame, ResourcesModel resourcesModel) {
        super(null, "Daltevex Ocean");
        this.frame = frame;
        this.resourcesModel = resourcesModel;
        putValue(SHORT_DESCRIPTION, "Daltevex Ocean Look and Feel");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            UIManager.put("ScrollBar.width", new Integer(13));
            Color thumbColor = new Color(66, 106, 178);
            UIManager.put("ScrollBar.thumb", thumbColor);
            UIManager.put("ScrollBar.thumbHighlight", thumbColor.brighter());
            UIManager.put("ScrollBar.thumbShadow", thumbColor.darker());
            URL collapsed = resourcesModel.getUrl(this.getClass(), "collapsed.gif");
            URL expanded = resourcesModel.getUrl(this.getClass(), "expanded.gif");
            // Icons are installed only as a pair; if either image is missing, tree handles come
            // from the look and feel.
            if (collapsed != null && expanded != null) {
                Icon collapsedIcon = new ImageIcon(collapsed);
                Icon expandedIcon = new ImageIcon(expanded);

                UIManager.put("Tree.expandedIcon", expandedIcon);
                UIManager.put("Tree.collapsedIcon", collapsedIcon);
            }

            OceanTheme theme = new DaltevexLightOceanMetalTheme(resourcesModel);
            UIManager.put("TabbedPane.contentBorderInsets", new Insets(0, 0, 0, 0));

            // Metal reads the current theme while setLookAndFeel builds its defaults, so the order
            // of these three lines matters.
            MetalLookAndFeel.setCurrentTheme(theme);
            LookAndFeel newLookAndFeel = new MetalLookAndFeel();
            UIManager.setLookAndFeel(newLookAndFeel);

            updateComponentTrees(frame);

        }
        catch (Exception ex) {
            // Unlike the sibling actions, the full stack trace is printed before the message;
            // NoClassDefFoundError is not an Exception and still escapes to the caller.
            ex.printStackTrace();
            System.out.println("Couldn't load Daltevex Light Ocean L&F");
        }
    }

}
