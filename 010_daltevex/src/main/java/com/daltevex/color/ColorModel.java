package com.daltevex.color;

import java.awt.Color;

/**
 * A single colour, with its channels and packed forms.
 */
public interface ColorModel {
    Color getColor();

    /**
     * Packed ARGB with the model's alpha.
     */
    int getRGBA();

    /**
     * Packed ARGB with the alpha forced to 0xFF.
     */
    int getRGB();

    int getRed();

    int getGreen();

    int getBlue();

    int getAlpha();
}
