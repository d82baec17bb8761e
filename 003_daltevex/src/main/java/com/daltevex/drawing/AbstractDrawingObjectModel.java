package com.daltevex.drawing;

import java.awt.Color;

/**
 * A drawing object with a colour, black unless set.
 */
public abstract class AbstractDrawingObjectModel implements DrawingObjectModel {

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    private Color color = Color.black;
}
