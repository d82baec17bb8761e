package com.daltevex.slider.renderer;

import com.daltevex.slider.range.RangeSliderModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Paints a range slider flat in the colours it is given, by default those of the current Metal
 * theme: a track with a dark outline, the thumb in the primary control colour and raised arrow
 * buttons that point along the slider.
 */
public class MetalJSliderRenderer implements JSliderRenderer {

    private final Color trackColor;
    private final Color thumbColor;
    private final Color buttonColor;
    private final Color shadowColor;
    private final Color highlightColor;
    private final Color arrowColor;

    public MetalJSliderRenderer() {
        this(MetalLookAndFeel.getControl(), MetalLookAndFeel.getPrimaryControl(), MetalLookAndFeel.getControl(),
                MetalLookAndFeel.getControlDarkShadow(), MetalLookAndFeel.getControlHighlight(),
                MetalLookAndFeel.getControlInfo());
    }

    public MetalJSliderRenderer(Color trackColor, Color thumbColor, Color buttonColor, Color shadowColor,
                                Color highlightColor, Color arrowColor) {
        this.trackColor = trackColor;
        this.thumbColor = thumbColor;
        this.buttonColor = buttonColor;
        this.shadowColor = shadowColor;
        this.highlightColor = highlightColor;
        this.arrowColor = arrowColor;
    }

    public void paintRange(RangeSliderModel sliderModel, JComponent c, Graphics g, int orientation, Rectangle trackBounds, Rectangle thumbBounds) {
        g.setColor(trackColor);
        g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
        g.setColor(shadowColor);
        g.drawRect(trackBounds.x, trackBounds.y, trackBounds.width - 1, trackBounds.height - 1);
    }

    public void paintThumb(JComponent c, Graphics g, int orientation, Rectangle bounds) {
        if (bounds.width > 0 && bounds.height > 0) {
            g.setColor(thumbColor);
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
            g.setColor(shadowColor);
            g.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
        }
    }

    public void paintArrowButton(JComponent c, Graphics g, int direction, Rectangle bounds) {
        final int x = bounds.x;
        final int y = bounds.y;
        final int w = bounds.width;
        final int h = bounds.height;
        g.setColor(buttonColor);
        g.fillRect(x, y, w, h);
        g.setColor(highlightColor);
        g.drawLine(x, y, x + w - 2, y);
        g.drawLine(x, y, x, y + h - 2);
        g.setColor(shadowColor);
        g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
        g.setColor(arrowColor);
        g.fillPolygon(createArrow(direction, bounds));
    }

    /**
     * A triangle in the middle of the bounds whose tip points in the direction (NORTH, SOUTH, EAST
     * or WEST); its base is half as long as the shorter side of the bounds.
     */
    public static Polygon createArrow(int direction, Rectangle bounds) {
        final int s = Math.max(2, Math.min(bounds.width, bounds.height) / 4);
        final int cx = bounds.x + bounds.width / 2;
        final int cy = bounds.y + bounds.height / 2;
        final int dx = direction == EAST ? 1 : direction == WEST ? -1 : 0;
        final int dy = direction == SOUTH ? 1 : direction == NORTH ? -1 : 0;
        final Polygon arrow = new Polygon();
        arrow.addPoint(cx + dx * s / 2, cy + dy * s / 2);
        arrow.addPoint(cx - dx * s / 2 - dy * s, cy - dy * s / 2 - dx * s);
        arrow.addPoint(cx - dx * s / 2 + dy * s, cy - dy * s / 2 + dx * s);
        return arrow;
    }
}
