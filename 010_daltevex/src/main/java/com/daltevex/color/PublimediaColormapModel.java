/*
 * Serves a contiguous slice of a fixed eleven-entry RGB table, white at index 0 and black at the
 * last four indices, as a colormap. The constructors fix a start offset and an entry count.
 * Lookups add that offset to the caller's index.
 */
package com.daltevex.color;

public class PublimediaColormapModel extends AbstractColormapModel {

    private int first;
    private int count;

    public PublimediaColormapModel() {
        this(0, colormap.length);
    }

    public PublimediaColormapModel(int first) {
        // The count runs from first to the end of the table. For example, first 3 gives 11 - 3 = 8
        // entries.
        this(first, colormap.length - first);
    }

    public PublimediaColormapModel(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getColorCount() {
        return count;
    }

    public ColorModel getColorModel(int index) {
        // The index is relative to first. With first 3, index 0 returns table entry 3.
        return colormap[first + index];
    }

    public String toString() {
        return "Publimedia";
    }

    private static final ColorModel colormap[] = {
            new RGBColorModel(255, 255, 255),
            new RGBColorModel(200, 137, 136),
            new RGBColorModel(198, 89, 89),
            new RGBColorModel(192, 46, 44),
            new RGBColorModel(163, 27, 28),
            new RGBColorModel(120, 20, 24),
            new RGBColorModel(83, 17, 16),
            new RGBColorModel(0, 0, 0),
            new RGBColorModel(0, 0, 0),
            new RGBColorModel(0, 0, 0),
            new RGBColorModel(0, 0, 0)
    };

}
