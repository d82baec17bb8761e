/*
 * Colormap with a single opaque white entry. getColorCount always returns 1, and 0 is the only
 * index that does not throw.
 */
package com.daltevex.color;

public class WhiteColormapModel extends AbstractColormapModel {

    public int getColorCount() {
        return colormap.length;
    }

    public ColorModel getColorModel(int index) {
        return colormap[index];
    }

    public String toString() {
        return "White";
    }

    private static final ColorModel colormap[] = {
            new RGBColorModel(255, 255, 255)
    };
}
