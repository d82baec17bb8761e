/*
 * Draws a filled trapezoid that links the slider thumb's span on one edge of this panel to the
 * panel's full length on the opposite edge. It repaints whenever the slider's model reports a
 * range or scale change. updateUI derives the foreground from how bright the background is.
 * paintComponent reads the thumb rectangle from the slider on every paint, so the shape follows
 * the thumb.
 */
package com.daltevex.slider.range;

import com.daltevex.color.ColorHelper;
import com.daltevex.slider.renderer.JSliderRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class TrapezoidRangeSlider extends JPanel {

    private final JRangeSlider slider;

    public TrapezoidRangeSlider(final JRangeSlider slider) {
        this.slider = slider;

        final RangeSliderModel rangeSliderModel = slider.getRangeSliderModel();

        // Both callbacks only request a repaint; the shape is rebuilt from the slider's current
        // thumb bounds during painting.
        rangeSliderModel.addSliderListener(new RangeSliderListener() {
            public void sliderChanged(final RangeSliderEvent e) {
                repaint();
            }

            public void sliderScaleChanged(final RangeSliderEvent e) {
                repaint();
            }
        });
    }


    public void updateUI() {
        super.updateUI();

        // A background brighter than gray gets a darker foreground (factor 0.85); any other
        // background gets a brighter one (factor 0.65).
        if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.gray)) {
            setForeground(ColorHelper.darker(getBackground(), 0.85));
        } else {
            setForeground(ColorHelper.brighter(getBackground(), 0.65));
        }
    }

    public void paintComponent(final Graphics g) {
        super.paintComponent(g);

        final RangeSliderModel rangeSliderModel = slider.getRangeSliderModel();
        // A zero-width scale draws nothing.
        if (rangeSliderModel.getMaximum() != rangeSliderModel.getMinimum()) {
            final Polygon poly = new Polygon();

            final Rectangle thumbBounds = slider.getThumbBounds();

            // Vertical: the left edge spans the full height, and the right edge spans only the
            // thumb's top to bottom.
            if (slider.getOrientation() == JSliderRenderer.VERTICAL) { // vertical
                poly.addPoint(0, 0);

                poly.addPoint(0, getSize().height);

                poly.addPoint(getWidth(), thumbBounds.y + thumbBounds.height);
                poly.addPoint(getWidth(), thumbBounds.y);
            } else {
                // Horizontal: the top edge spans only the thumb's left to right, and the bottom
                // edge spans the full width.
                poly.addPoint(thumbBounds.x, 0);
                poly.addPoint(thumbBounds.x + thumbBounds.width, 0);

                poly.addPoint(getSize().width, getHeight());
                poly.addPoint(0, getHeight());
            }

            final Graphics2D g2 = (Graphics2D) g;

            // The antialiasing hint is restored after filling because the same Graphics is used
            // for the rest of the painting.
            final Object oldRenderingHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.fillPolygon(poly);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldRenderingHint);
            }
    }
}
