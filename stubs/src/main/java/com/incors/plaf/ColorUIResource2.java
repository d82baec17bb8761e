/*
 * Stand-in for the Kunststoff look-and-feel library's ColorUIResource2 (not served by a package
 * registry): a colour resource with an alpha value.
 */
package com.incors.plaf;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class ColorUIResource2 extends ColorUIResource {
    private final Color withAlpha;

    public ColorUIResource2(int r, int g, int b, int alpha) {
        super(r, g, b);
        withAlpha = new Color(r, g, b, alpha);
    }

    @Override
    public int getRGB() {
        return withAlpha.getRGB();
    }

    @Override
    public int getAlpha() {
        return withAlpha.getAlpha();
    }
}
