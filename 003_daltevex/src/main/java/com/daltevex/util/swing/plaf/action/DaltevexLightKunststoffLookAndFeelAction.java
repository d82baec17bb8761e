/*
 * Applies a light variant built on the Kunststoff look and feel. One theme from the resources
 * model becomes current for Kunststoff's colour and gradient settings and for Metal, and scroll
 * bar defaults are put into UIManager. The look and feel is then installed and the stored
 * component and root components are refreshed.
 */
package com.daltevex.util.swing.plaf.action;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.plaf.DaltevexLightKunststoffMetalTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class DaltevexLightKunststoffLookAndFeelAction extends LookAndFeelAction {
    /**
     * Null when the root-components constructor is used; updateComponentTrees then skips it.
     */
    private final Component frame;
    private final ResourcesModel resourcesModel;

    public DaltevexLightKunststoffLookAndFeelAction(ResourcesModel resourcesModel, Component[] rootComponents) {
        this((Component) null, resourcesModel);
        setRootComponents(rootComponents);
    }

    public DaltevexLightKunststoffLookAndFeelAction(Component frame, ResourcesModel resourcesModel) {
        super(null, "Daltevex Light Kunststoff");
        this.frame = frame;
        this.resourcesModel = resourcesModel;
        putValue(SHORT_DESCRIPTION, "Daltevex Light Kunstoff Look and Feel");
    }

    public void actionPerformed(ActionEvent e) {
        try {
            LookAndFeel newLookAndFeel = new KunststoffLookAndFeel();
            DaltevexLightKunststoffMetalTheme theme = new DaltevexLightKunststoffMetalTheme(resourcesModel);
            KunststoffLookAndFeel.setCurrentTheme(theme);
            KunststoffLookAndFeel.setCurrentGradientTheme(theme);
            // Theme calls change static state that setLookAndFeel reads, so they must stay ahead
            // of it.
            MetalLookAndFeel.setCurrentTheme(theme);
            UIManager.put("ScrollBar.width", new Integer(13));
            Color thumbColor = new Color(66, 106, 178);
            UIManager.put("ScrollBar.thumb", thumbColor);
            UIManager.put("ScrollBar.thumbHighlight", thumbColor.brighter());
            UIManager.put("ScrollBar.thumbShadow", thumbColor.darker());
            UIManager.setLookAndFeel(newLookAndFeel);
            // Inherited helper; refreshes this component unless null, plus every non-null root
            // other than it.
            updateComponentTrees(frame);
        }
        catch (Exception ex) {
            System.out.println("Couldn't load Daltevex Light Kunstoff L&F "+ex);
        }
    }

}
