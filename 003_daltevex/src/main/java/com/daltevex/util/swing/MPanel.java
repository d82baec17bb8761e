/*
 * A JPanel whose painting uses the hints of a given RenderingHintsModel, set on the Graphics2D
 * before anything is drawn.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class MPanel extends JPanel {
    private final RenderingHintsModel renderingHintsModel;

    public MPanel(LayoutManager layoutManager, RenderingHintsModel renderingHintsModel) {
        super(layoutManager);

        this.renderingHintsModel = renderingHintsModel;
    }

    /**
     * With no layout argument, JPanel's default FlowLayout is used.
     */
    public MPanel(RenderingHintsModel renderingHintsModel) {
        this.renderingHintsModel = renderingHintsModel;
    }

    public RenderingHintsModel getRenderingHintsModel() {
        return renderingHintsModel;
    }

    /**
     * Overriding paint rather than paintComponent puts the hints on the Graphics that
     * JComponent.paint then uses for the background, border and child components.
     */
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHints(renderingHintsModel.getRenderingHints());

        super.paint(g2);
    }
}
