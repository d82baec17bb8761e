/*
 * A JToolBar that sets the hints of a given RenderingHintsModel on its Graphics2D before painting,
 * so the bar and its buttons draw with them; each constructor mirrors one of JToolBar's and adds
 * the model.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JToolBar;

public class MToolBar extends JToolBar {
    private final RenderingHintsModel renderingHintsModel;

    public MToolBar(RenderingHintsModel renderingHintsModel) {
        this.renderingHintsModel = renderingHintsModel;
    }

    public MToolBar(String name, RenderingHintsModel renderingHintsModel) {
        super(name);
        this.renderingHintsModel = renderingHintsModel;
    }

    /**
     * Orientation must be SwingConstants.HORIZONTAL or VERTICAL, otherwise JToolBar throws
     * IllegalArgumentException; the name titles the bar when it floats.
     */
    public MToolBar(String name, int orientation, RenderingHintsModel renderingHintsModel) {
        super(name, orientation);
        this.renderingHintsModel = renderingHintsModel;
    }

    public MToolBar(int orientation, RenderingHintsModel renderingHintsModel) {
        super(orientation);
        this.renderingHintsModel = renderingHintsModel;
    }

    /**
     * The model is read on every paint, so it must be non-null by the first repaint.
     */
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHints(renderingHintsModel.getRenderingHints());

        super.paint(g2);
    }
}
