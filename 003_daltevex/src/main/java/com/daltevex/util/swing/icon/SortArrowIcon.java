/*
 * Draws an 8x8 filled triangle in a fixed yellow: pointing up when ascending, down otherwise.
 */
package com.daltevex.util.swing.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.Icon;

public class SortArrowIcon implements Icon {
    private boolean ascending = true;
    private int width = 8;
    private int height = 8;

    public SortArrowIcon(boolean ascending) {
        this.ascending = ascending;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component c, Graphics g, int offset_x, int offset_y) {
        Graphics2D g2 = (Graphics2D) g;
        g.setColor(arrowColor);

        // With offset (10,20) the ascending triangle has vertices (14,20), (10,28) and (18,28).
        int centerX = width / 2;
        if (ascending) {
            Polygon polygon = new Polygon();
            polygon.addPoint(centerX + offset_x, offset_y);
            polygon.addPoint(offset_x, height + offset_y);
            polygon.addPoint(width + offset_x, height + offset_y);
            g2.fill(polygon);
        } else {
            Polygon polygon = new Polygon();
            // The descending base starts one pixel below the offset, so this arrow is one pixel
            // shorter than the ascending one.
            polygon.addPoint(offset_x, offset_y + 1);
            polygon.addPoint(width + offset_x, offset_y + 1);
            polygon.addPoint(centerX + offset_x, height + offset_y);
            g2.fill(polygon);
        }
    }

    /**
     * Not set by the constructor; code in this package can change it before painting.
     */
    Color arrowColor = new Color(255, 255, 0);
}
