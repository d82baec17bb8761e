/*
 * Fixed eleven-entry colormap shared by every instance through one static table. From each entry
 * to the next, red falls by 24, green by 11 and blue by 10. An index outside 0 to 10 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.daltevex.color;

public class RainyColormapModel extends AbstractColormapModel {

    public int getColorCount() {
        return colormap.length;
    }

    public ColorModel getColorModel(int index) {
        return colormap[index];
    }

    public String toString() {
        return "Rainy";
    }

    private static final ColorModel colormap[] = {
            new RGBColorModel(255, 191, 255),
            new RGBColorModel(231, 180, 245),
            new RGBColorModel(207, 169, 235),
            new RGBColorModel(183, 158, 225),
            new RGBColorModel(159, 147, 215),
            new RGBColorModel(135, 136, 205),
            new RGBColorModel(111, 125, 195),
            new RGBColorModel(87, 114, 185),
            new RGBColorModel(63, 103, 175),
            new RGBColorModel(39, 92, 165),
            new RGBColorModel(15, 81, 155)
    };

}
