/*
 * Paints a filled triangle in a fixed 10x10 box at the given position, choosing its corners by the
 * direction and its colour by the enabled flag set at construction.
 */
package com.daltevex.util.swing.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * A 10x10 triangle pointing NORTH, SOUTH, EAST or WEST; black when enabled, grey when disabled.
 */
public class ArrowIcon implements Icon {
    private final int direction;
    private final boolean enabled;
    /**
     * Both sizes are fixed; the two getters report them and paintIcon places every corner relative
     * to them.
     */
    private final int width = 10;
    private final int height = 10;

    public ArrowIcon(int direction, boolean enabled) {
        this.direction = direction;
        this.enabled = enabled;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Polygon polygon = new Polygon();
        // Each case lists the apex and two base corners of the box; at x=0, y=0, NORTH gives apex
        // (5,0) and base (0,10) to (10,10).
        switch (direction) {
            case SwingConstants.NORTH:
                polygon.addPoint(x + width / 2, y);
                polygon.addPoint(x, y + height);
                polygon.addPoint(x + width, y + height);
                break;
            case SwingConstants.SOUTH:
                polygon.addPoint(x, y);
                polygon.addPoint(x + width, y);
                polygon.addPoint(x + width / 2, y + height);
                break;
            case SwingConstants.WEST:
                polygon.addPoint(x, y + height / 2);
                polygon.addPoint(x + width, y);
                polygon.addPoint(x + width, y + height);
                break;
            // EAST and every other value land here, so an unknown direction draws a right-pointing
            // arrow with its apex at (x+10, y+5).
            default:
                polygon.addPoint(x, y);
                polygon.addPoint(x + width, y + height / 2);
                polygon.addPoint(x, y + height);
                break;
        }
        // Sets the colour on the caller's Graphics, which keeps it after painting.
        g.setColor(enabled ? Color.black : Color.gray);
        g.fillPolygon(polygon);
    }
}
