/*
 * Checks single index lookups in three built-in palettes, including the last colour of one of
 * them.
 */
package com.daltevex.color;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

public class PaletteColorsTest {

    @Test
    public void palettesLookUpByIndex() {
        assertEquals(new Color(7, 7, 254), new BluePalette().getColorModel(0).getColor());
        LocsPalette locs = new LocsPalette();
        assertEquals(Color.white, locs.getColor(locs.getColorCount() - 1));
        assertEquals(Color.black, new OcsColorPalette().getColor(0));
    }
}
