/*
 * Fills one shape, a rectangle, an oval or a diamond, in a single color inside a sub-rectangle of
 * the icon area. The reported icon size comes from width and height, separate from the shape
 * rectangle, so the shape can be inset or smaller than the space the icon takes.
 */
package com.daltevex.util.swing.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;

/**
 * Icon of a given color with a painting method.
 *
 */
public class BackupColoredIcon implements Icon {

    public static final int TYPE_RECTANGULAR = 0;
    public static final int TYPE_ROUND = 1;
    public static final int TYPE_DIAMOND = 2;

    private Color color;
    private int width;
    private int height;
    private int rectX;
    private int rectY;
    private int rectWidth;
    private int rectHeight;
    private int type;

    public BackupColoredIcon(Color color, int width, int height) {
        // The shape fills the whole icon area as a rectangle.
        this(color, width, height, 0, 0, width, height);
    }

    public BackupColoredIcon(Color color, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight) {
        this(color, width, height, rectX, rectY, rectWidth, rectHeight, TYPE_RECTANGULAR);
    }

    public BackupColoredIcon(Color color, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight, int type) {
        this.color = color;
        this.width = width;
        this.height = height;
        this.rectX = rectX;
        this.rectY = rectY;
        this.rectWidth = rectWidth;
        this.rectHeight = rectHeight;
        this.type = type;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(color);
        // A type other than the three constants paints nothing.
        switch (type) {
            case TYPE_RECTANGULAR: {
                g.fillRect(x + rectX, y + rectY, rectWidth, rectHeight);
                break;
            }
            case TYPE_ROUND: {
                g.fillOval(x + rectX, y + rectY, rectWidth, rectHeight);
                break;
            }
            case TYPE_DIAMOND: {
                Polygon poly = new Polygon();
                // Diamond vertices are the midpoints of the rectangle's edges; rectangle 0,0,10,6
                // at x=2, y=3 gives (7,3), (12,6), (7,9), (2,6). Odd sizes round the midpoint
                // down.
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                poly.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                g.fillPolygon(poly);
                break;
            }
        }
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
