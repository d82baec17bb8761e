package com.daltevex.util.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.border.AbstractBorder;

/**
 * A raised button border in three tones: light top and left edges, a dark bottom and right edge
 * and an outline. Pressed buttons swap the light and dark edges.
 */
public class KunststoffButtonBorder extends AbstractBorder {
    private final Color light;
    private final Color outline;
    private final Color dark;

    public KunststoffButtonBorder(Color dark, Color light, Color outline) {
        this.dark = dark;
        this.light = light;
        this.outline = outline;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        boolean pressed = c instanceof AbstractButton && ((AbstractButton) c).getModel().isArmed();
        g.setColor(outline);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(pressed ? dark : light);
        g.drawLine(x + 1, y + 1, x + w - 3, y + 1);
        g.drawLine(x + 1, y + 1, x + 1, y + h - 3);
        g.setColor(pressed ? light : dark);
        g.drawLine(x + 1, y + h - 2, x + w - 2, y + h - 2);
        g.drawLine(x + w - 2, y + 1, x + w - 2, y + h - 2);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(3, 6, 3, 6);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(3, 6, 3, 6);
        return insets;
    }
}
