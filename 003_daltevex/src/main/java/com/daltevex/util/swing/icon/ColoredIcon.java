/*
 * Paints a colored shape inside a sub-rectangle of the icon area: a rectangle, an oval, a diamond,
 * a left or right half-diamond, or a diamond split into two colors. paintIcon fills the shape
 * first, then draws an outline over it only when an outline color was given. The reported icon
 * size is kept apart from the shape rectangle. Every constructor delegates to the ten-argument
 * one, which is the only one that can set the secondary fill color.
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
public class ColoredIcon implements Icon {

    public static final int TYPE_RECTANGULAR = 0;
    public static final int TYPE_ROUND = 1;
    public static final int TYPE_DIAMOND = 2;
    public static final int TYPE_TRIANGLE_LEFT = 3;
    public static final int TYPE_TRIANGLE_RIGHT = 4;
    public static final int TYPE_TWO_COLORS_DIAMOND = 5;

    private Color fillColor;
    private Color secondaryFillColor;
    private Color outlineColor;
    private int width;
    private int height;
    private int rectX;
    private int rectY;
    private int rectWidth;
    private int rectHeight;
    private int type;

    public ColoredIcon(Color fillColor, int width, int height) {
        // A null outline color means no outline is drawn.
        this(fillColor, null, width, height, 0, 0, width, height);
    }

    public ColoredIcon(Color fillColor, Color outlineColor, int width, int height) {
        this(fillColor, outlineColor, width, height, 0, 0, width, height);
    }

    public ColoredIcon(Color fillColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight) {
        // The second color stays null here and in the other shorter constructors, so the two-color
        // diamond needs the full constructor.
        this(fillColor, null, null, width, height, rectX, rectY, rectWidth, rectHeight, TYPE_RECTANGULAR);
    }

    public ColoredIcon(Color fillColor, Color outlineColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight) {
        this(fillColor, null, outlineColor, width, height, rectX, rectY, rectWidth, rectHeight, TYPE_RECTANGULAR);
    }

    public ColoredIcon(Color fillColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight, int type) {
        this(fillColor, null, null, width, height, rectX, rectY, rectWidth, rectHeight, type);
    }

    public ColoredIcon(Color fillColor, Color outlineColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight, int type) {
        this(fillColor, null, outlineColor, width, height, rectX, rectY, rectWidth, rectHeight, type);
    }

    public ColoredIcon(Color fillColor, Color secondaryFillColor, Color outlineColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight, int type) {
        this.fillColor = fillColor;
        this.secondaryFillColor = secondaryFillColor;
        this.outlineColor = outlineColor;
        this.width = width;
        this.height = height;
        this.rectX = rectX;
        this.rectY = rectY;
        this.rectWidth = rectWidth;
        this.rectHeight = rectHeight;
        this.type = type;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Fill
        g.setColor(fillColor);
        // A type other than the six constants fills and outlines nothing.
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
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                poly.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                g.fillPolygon(poly);
                break;
            }
            // Top, bottom and left edge midpoints give the left half of the diamond, pointing
            // left.
            case TYPE_TRIANGLE_LEFT: {
                Polygon poly = new Polygon();
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                g.fillPolygon(poly);
                break;
            }
            // Top, right and bottom edge midpoints give the right half, pointing right.
            case TYPE_TRIANGLE_RIGHT: {
                Polygon poly = new Polygon();
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                poly.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                g.fillPolygon(poly);
                break;
            }
            // The left half is filled with the main color and the right half with the second
            // color; the halves share the vertical line through the midpoint.
            case TYPE_TWO_COLORS_DIAMOND: {
                Polygon poly = new Polygon();
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                g.fillPolygon(poly);

                g.setColor(secondaryFillColor);
                Polygon poly2 = new Polygon();
                poly2.addPoint(x + rectX + rectWidth / 2, y + rectY);
                poly2.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                poly2.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                g.fillPolygon(poly2);
                break;
            }
        }

        // Outline
        if (outlineColor != null) {
            g.setColor(outlineColor);
            switch (type) {
                case TYPE_RECTANGULAR: {
                    // drawRect and drawOval cover one pixel more in each direction than the fill,
                    // so the outline reaches rectX + rectWidth and rectY + rectHeight.
                    g.drawRect(x + rectX, y + rectY, rectWidth, rectHeight);
                    break;
                }
                case TYPE_ROUND: {
                    g.drawOval(x + rectX, y + rectY, rectWidth, rectHeight);
                    break;
                }
                case TYPE_DIAMOND: {
                    Polygon poly = new Polygon();
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                    poly.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                    poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                    g.drawPolygon(poly);
                    break;
                }
                // Half-diamond outlines close back to their first vertex, so the straight vertical
                // side is drawn as well.
                case TYPE_TRIANGLE_LEFT: {
                    Polygon poly = new Polygon();
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                    poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                    g.drawPolygon(poly);
                    break;
                }
                case TYPE_TRIANGLE_RIGHT: {
                    Polygon poly = new Polygon();
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                    poly.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                    g.drawPolygon(poly);
                    break;
                }
                // The two-color diamond is outlined as one whole diamond, without the dividing
                // line.
                case TYPE_TWO_COLORS_DIAMOND: {
                    Polygon poly = new Polygon();
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                    poly.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                    poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                    g.drawPolygon(poly);
                    break;
                }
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
