/*
 * Wraps either a caller-supplied array of color models or parallel channel arrays that it turns
 * into RGBColorModel entries. Lookups index that array directly.
 */
package com.daltevex.color;

/**
 * {@link SimpleColormapModel} maps integer values to color models
 */
public class SimpleColormapModel extends AbstractColormapModel {

    /**
     * When passed in through the array constructor, this is the caller's array itself. Later
     * changes the caller makes to it show through getColorModel.
     */
    private final ColorModel[] colormap;

    public SimpleColormapModel(ColorModel[] colormap) {
        this.colormap = colormap;
    }

    /**
     * The length comes from r. If g or b is shorter, the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public SimpleColormapModel(byte r[], byte g[], byte b[]) {
        colormap = new ColorModel[r.length];
        for (int i = 0; i < colormap.length; i++) {
            colormap[i] = new RGBColorModel(r[i], g[i], b[i]);
        }
    }

    public SimpleColormapModel(byte r[], byte g[], byte b[], byte a[]) {
        colormap = new ColorModel[r.length];
        for (int i = 0; i < colormap.length; i++) {
            // Shifts each signed byte by 128, as the three-byte RGBColorModel constructor does.
            colormap[i] = new RGBColorModel(r[i] + 128, g[i] + 128, b[i] + 128, a[i] + 128);
        }
    }

    public SimpleColormapModel(int r[], int g[], int b[]) {
        colormap = new ColorModel[r.length];
        for (int i = 0; i < colormap.length; i++) {
            colormap[i] = new RGBColorModel(r[i], g[i], b[i]);
        }
    }

    /**
     * Each entry goes through the four-int RGBColorModel constructor, so its channels pass through
     * ColorHelper.intMult with the matching alpha.
     */
    public SimpleColormapModel(int r[], int g[], int b[], int a[]) {
        colormap = new ColorModel[r.length];
        for (int i = 0; i < colormap.length; i++) {
            colormap[i] = new RGBColorModel(r[i], g[i], b[i], a[i]);
        }
    }

    public int getColorCount() {
        return colormap.length;
    }

    public ColorModel getColorModel(int index) {
        return colormap[index];
    }

    public String toString() {
        return getClass().getName();
    }
}
