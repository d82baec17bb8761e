package com.daltevex.util.awt;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Bevelled boxes in a given colour: raised boxes are light at the top and left and dark at the
 * bottom and right, sunken boxes the other way round. Sizes are in pixels covered.
 */
public class DrawingTools {

    /**
     * Fills the box with the colour and draws a two-pixel bevel around it.
     */
    public static void draw3DRect(int x, int y, int width, int height, boolean raised, Graphics g, Color color) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
        drawBevel(x, y, width, height, raised, g, color);
        drawBevel(x + 1, y + 1, width - 2, height - 2, raised, g, color);
    }

    /**
     * Draws a one-pixel bevel and leaves the inside as it is.
     */
    public static void drawThin3DRect(int x, int y, int width, int height, boolean raised, Graphics g, Color color) {
        drawBevel(x, y, width, height, raised, g, color);
    }

    private static void drawBevel(int x, int y, int width, int height, boolean raised, Graphics g, Color color) {
        final int right = x + width - 1;
        final int bottom = y + height - 1;
        g.setColor(raised ? color.brighter() : color.darker());
        g.drawLine(x, y, right, y);
        g.drawLine(x, y, x, bottom);
        g.setColor(raised ? color.darker() : color.brighter());
        g.drawLine(x + 1, bottom, right, bottom);
        g.drawLine(right, y + 1, right, bottom);
    }
}
