/*
 * Paints a JComponent under the rendering hints held by a shared model, reading them afresh on
 * every paint so changes to the model show on the next repaint.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class MComponent extends JComponent {
    private final RenderingHintsModel renderingHintsModel;

    public MComponent(RenderingHintsModel renderingHintsModel) {
        this.renderingHintsModel = renderingHintsModel;
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        // Set before super.paintComponent so the UI delegate draws under these hints.
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());

        super.paintComponent(g2);
    }
}
