/*
 * Applies a dark variant of Metal's Ocean theme. When fired, it puts scroll bar, tree, table,
 * table header, tabbed pane, toolbar and SwingX titled panel defaults into UIManager. It then
 * makes a theme built from the resources model current for Metal, installs a new MetalLookAndFeel
 * and refreshes the stored component and any root components.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.plaf.DaltevexDarkOceanMetalTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.plaf.PainterUIResource;

public class DaltevexDarkOceanLookAndFeelAction extends LookAndFeelAction {
    /**
     * Null with the root-components constructor, in which case only the roots are refreshed.
     */
    private final Component frame;
    /**
     * Shadows the inherited protected field; setResourcesModel on this action leaves it unchanged.
     */
    private final ResourcesModel resourcesModel;

    public DaltevexDarkOceanLookAndFeelAction(ResourcesModel resourcesModel, Component[] rootComponents) {
        this((Component) null, resourcesModel);
        setRootComponents(rootComponents);
    }

    public DaltevexDarkOceanLookAndFeelAction(Component frame, ResourcesModel resourcesModel) {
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
            // Both icon URLs must resolve before either icon is installed, so this code never
            // installs just one of the pair.
            if (collapsed != null && expanded != null) {
                Icon collapsedIcon = new ImageIcon(collapsed);
                Icon expandedIcon = new ImageIcon(expanded);

                UIManager.put("Tree.expandedIcon", expandedIcon);
                UIManager.put("Tree.collapsedIcon", collapsedIcon);
            }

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

            // Created before the tabbed pane keys because two of them take their colours from this
            // theme's control and control highlight.
            OceanTheme theme = new DaltevexDarkOceanMetalTheme(resourcesModel);
            // Zero insets leave no border space around the content area of tabbed panes.
            UIManager.put("TabbedPane.contentBorderInsets", new Insets(0, 0, 0, 0));
            UIManager.put("TabbedPane.selected", theme.getControlHighlight());
            UIManager.put("TabbedPane.unselectedBackground", theme.getControl());

            UIManager.put("ToolBar.borderColor", new Color(0x87, 0x96, 0xAC));
            UIManager.put("ToolBar.background", new Color(0xC2, 0xCD, 0xE1));

            // SwingX painter for titled panel headers: the gradient runs from y 0 to 1 and the
            // true flag stretches it over the whole header, so it spans the full height whatever
            // its size.
            UIManager.put("JXTitledPanel.title.painter", new PainterUIResource(new MattePainter(new GradientPaint(0f, 0f, 
                    new Color(0x6a, 0xb1, 0xcd), 0f, 1f, new Color(0x41, 0x8b, 0xb1)), true)));

            // The theme is static Metal state read while the new look and feel builds its
            // defaults, so it must be set before setLookAndFeel.
            MetalLookAndFeel.setCurrentTheme(theme);
            LookAndFeel newLookAndFeel = new MetalLookAndFeel();
            UIManager.setLookAndFeel(newLookAndFeel);

            updateComponentTrees(frame);

        }
        catch (Exception ex) {
            // Only Exceptions land here; a NoClassDefFoundError, for example when the SwingX
            // classes are absent, passes through to the caller, and UIManager entries already put
            // stay in place.
            System.out.println("Couldn't load Daltevex Ocean L&F "+ex);
        }
    }

}
