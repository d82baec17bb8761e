/*
 * Paints the current colormap as vertical bars, each taking an equal share of the component's
 * width and its full height; nothing is drawn while no colormap is set.
 */
package com.daltevex.application.cartorama.ui;

import com.daltevex.color.ColormapModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A view that shows a colormap as a color bar.
 */
public class ColormapView extends JComponent {
    private ColormapModel colormap;

    public void setColormap(ColormapModel colormap) {
        // Does not call repaint, so the new colormap appears at the next paint.
        this.colormap = colormap;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (colormap != null) {
            final Dimension size = getSize();

            double width = (double) size.width;
            for (int i = 0; i < colormap.getColorCount(); i++) {
                final Color color = colormap.getColor(i);
                // Both edges use the same formula, so neighbouring bars meet without gaps: width
                // 100 and 3 colors give edges 0, 33, 66, 100.
                int x1 = (int) (width * i / colormap.getColorCount());
                int x2 = (int) (width * (i + 1) / colormap.getColorCount());
                g.setColor(color);
                g.fillRect(x1, 0, x2 - x1, size.height);
            }
        }
    }
}
