/*
 * Maps a fraction or an index onto a fixed list of colors. It first applies the inherited cycle
 * mode and inversion, then hands index selection to getColorIndex. Fractions left outside 0 to 1
 * resolve to the under or over color.
 */
package com.daltevex.colormap.palette.implementation;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FixedPalette extends AbstractMutablePalette {

    protected List<Color> colors;

    /**
     * Leaves colors null; a subclass must assign colors and colorCount before any lookup.
     */
    protected FixedPalette() {
    }

    public FixedPalette(int... colors) {
        this.colors = new ArrayList<Color>(colors.length);

        for (int color : colors) {
            this.colors.add(new Color(color));
        }

        this.colorCount = this.colors.size();

    }

    public FixedPalette(Color... colors) {
        // Arrays.asList wraps the caller's array, so later writes to that array show up in the
        // palette.
        this.colors = Arrays.asList(colors);
        this.colorCount = this.colors.size();
    }


    public FixedPalette(List<Color> colors) {
        this.colors = new ArrayList<Color>(colors);
        this.colorCount = this.colors.size();
    }

    public Color getColor(double fraction) {
        boolean inverted = isInverted();
        switch (getCycle()) {
            case None:
                break;
            case Reflect:
                // Reflect overrides isInverted(): the lookup is inverted when the whole part is
                // odd. For example, 0.3 and 2.3 look up 0.3, and 3.3 looks up 0.7.
                inverted = ((int) fraction % 2) != 0;
                // no break so that normalization will occur too
            case Repeat:
                // Keeps only the part after the decimal point: 2.3 becomes about 0.3. The cast
                // truncates toward zero, so -0.3 stays -0.3 and yields the under color.
                fraction = fraction - (int) fraction;
                break;
        }

        if (fraction < 0.)
            return getUnderColor();
        if (fraction > 1.)
            return getOverColor();
        // Inversion mirrors the lookup, so 0.25 is looked up as 0.75.
        int index = getColorIndex(!inverted ? fraction : 1.0 - fraction, colorCount, colors.size());

        return colors.get(index);
    }

    public Color getColor(int index) {
        // When the count matches the list, the index addresses the list directly. Otherwise it
        // becomes a fraction: index 3 with a count of 8 becomes 0.375.
        if (this.colorCount == colors.size()) {
            if (index < 0) {
                return getUnderColor();
            }
            if (index > colorCount - 1) {
                return getOverColor();
            }

            return colors.get(index);
        } else {
            return getColor((double) index / colorCount);
        }

    }

    public int getColorCount() {
        return colorCount;
    }
}
