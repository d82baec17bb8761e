package com.daltevex.colormap.palette;

import com.daltevex.colormap.palette.implementation.FixedPalette;
import com.daltevex.colormap.palette.implementation.InterpolatedPalette;
import com.daltevex.colormap.palette.implementation.InterpolatedPalette.Entry;

import java.awt.Color;

/**
 * Makes the default palettes. Each call returns a new palette, since palettes are mutable.
 */
public class PaletteFactory {
    private static final PaletteFactory ourInstance = new PaletteFactory();

    public static PaletteFactory getInstance() {
        return ourInstance;
    }

    /**
     * White to blue.
     */
    public MutablePalette createDefaultSequentialPalette() {
        return new InterpolatedPalette(new Entry(0, Color.white), new Entry(1, Color.blue));
    }

    /**
     * Blue to white in the middle to red.
     */
    public MutablePalette createDefaultDivergingPalette() {
        return new InterpolatedPalette(new Entry(0, Color.blue), new Entry(0.5, Color.white), new Entry(1, Color.red));
    }

    /**
     * Eight distinct colours for categories.
     */
    public MutablePalette createDefaultQualititativePalette() {
        return new FixedPalette(Color.red, Color.blue, Color.green, Color.orange, Color.magenta, Color.cyan, Color.yellow, Color.pink);
    }
}
