/*
 * Gives one fixed colormap of five entries, shared by every instance.
 */
package com.daltevex.color;

public class BasicColormapModel extends AbstractColormapModel {

    // Constants

    private static final ColorModel[] colormap = new ColorModel[5];

    static {
        // Slot 0 is left null, so entry 0 is unavailable and getColor(0) returns null.
        colormap[1] = new RGBColorModel(48, 97, 171);
        colormap[2] = new RGBColorModel(223, 0, 41);
        colormap[3] = new RGBColorModel(0, 149, 111);
        colormap[4] = new RGBColorModel(244, 199, 0);
    }

    // Implementation of ColormapModel Interface

    public int getColorCount() {
        // The count 5 includes the empty slot 0.
        return colormap.length;
    }

    public ColorModel getColorModel(int entry) {
        // Any entry outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return colormap[entry];
    }

    // Other Methods

    public String toString() {
        return "Basic";
    }
}
