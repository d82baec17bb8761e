/*
 * Colours looked up by entry, either as ColorModel or Color.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * Indexed list of colours.
 */
public interface ColormapModel {
    int getColorCount();

    ColorModel getColorModel(int entry);

    Color getColor(int entry);
}
