/*
 * Heavyweight AWT window, owned by a frame, that fills itself with one background color before the
 * default painting. The color is passed in directly or read from a properties model, either under
 * the class alone or under a name and the class.
 */
package com.daltevex.layer;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * MacroView Window: a window filled with a background color.
 */
public class Window extends java.awt.Window {

    public Window(Frame owner, Color color) {
        super(owner);

        this.color = color;
    }

    public Window(Frame owner, PropertiesModel propertiesModel) {
        super(owner);

        this.color = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
    }

    public Window(String name, Frame owner, PropertiesModel propertiesModel) {
        super(owner);

        this.color = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor")).getColor();
    }

    public void paint(Graphics g) {
        g.setColor(color);
        g.fillRect(0, 0, getSize().width, getSize().height);

        // Default painting runs after the fill, so anything it draws lands on top of the color.
        super.paint(g);
    }

    private Color color;
}
