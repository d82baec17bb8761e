package com.daltevex.button.ui;

import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.border.Border;

/**
 * The bevel of SimpleButtonUI: light top and left edges with dark and black bottom and right edges,
 * or a dark frame while the button is pressed and armed. The shades come from the button
 * background colour of the properties model.
 */
public class SimpleButtonBorder implements Border {

    public SimpleButtonBorder(PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color backgroundColor = propertiesModel.getColor("buttonui.backgroundColor");
        if (backgroundColor == null) {
            backgroundColor = c.getBackground();
        }
        ButtonModel model = ((AbstractButton) c).getModel();
        int right = x + width - 1;
        int bottom = y + height - 1;
        if (model.isPressed() && model.isArmed()) {
            g.setColor(backgroundColor.darker());
            g.drawRect(x, y, width - 1, height - 1);
        } else {
            g.setColor(backgroundColor.brighter());
            g.drawLine(x, y, right - 1, y);
            g.drawLine(x, y, x, bottom - 1);
            g.setColor(backgroundColor.darker());
            g.drawLine(x + 1, bottom - 1, right - 1, bottom - 1);
            g.drawLine(right - 1, y + 1, right - 1, bottom - 1);
            g.setColor(Color.black);
            g.drawLine(x, bottom, right, bottom);
            g.drawLine(right, y, right, bottom);
        }
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 2, 2);
    }

    public boolean isBorderOpaque() {
        return true;
    }

    private final PropertiesModel propertiesModel;
}
