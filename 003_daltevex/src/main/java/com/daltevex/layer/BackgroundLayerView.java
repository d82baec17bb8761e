/*
 * Container layer that fills its area with a solid color before its children paint on top, or
 * clears the area when no color is set. The color is passed in directly or read from a properties
 * model. The lookup tries the layer's name first, then the class alone.
 */
package com.daltevex.layer;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Graphics;

public class BackgroundLayerView extends ContainerLayerView {
    private Color color;

    public BackgroundLayerView(Color color) {
        this.color = color;
    }

    /**
     * Leaves the color null, so paint clears the area instead of filling it.
     */
    public BackgroundLayerView(PropertiesModel propertiesModel) {
    }

    public BackgroundLayerView(String name, PropertiesModel propertiesModel) {
        if (propertiesModel.isAvailable(getClass(), name, "backgroundColor")) {
            this.color = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor")).getColor();
        } else if (propertiesModel.isAvailable(getClass(), "backgroundColor")) {
            this.color = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
        } else {
            color = null;
        }
    }

    @Override
    public void paint(Graphics g) {
        if (color != null) {
            g.setColor(color);
            g.fillRect(0, 0, getSize().width, getSize().height);
        } else {
            g.clearRect(0, 0, getSize().width, getSize().height);
        }

        super.paint(g);
    }
}
