/*
 * Tests the interpolated and fixed palettes: midpoint blending, stepping a position in 0..1 onto a
 * list of colours, the three cycle modes outside 0..1, inversion, and how quantising fires
 * listener events.
 */
package com.daltevex.colormap.palette.implementation;

import static org.junit.Assert.assertEquals;

import com.daltevex.colormap.palette.Palette;
import com.daltevex.colormap.palette.PaletteEvent;
import com.daltevex.colormap.palette.PaletteListener;
import com.daltevex.colormap.palette.implementation.InterpolatedPalette.Entry;

import java.awt.Color;

import org.junit.Test;

public class PaletteTest {

    @Test
    public void interpolatedMiddleIsPurple() {
        // Halfway between blue and red, the 255 total splits as 127 and 128, so red and blue
        // differ by exactly one and green stays 0.
        Color c = new InterpolatedPalette(new Entry(0, Color.BLUE), new Entry(1, Color.RED)).getColor(0.5);
        assertEquals(0, c.getGreen());
        assertEquals(255, c.getRed() + c.getBlue());
        assertEquals(1, Math.abs(c.getRed() - c.getBlue()));
    }

    @Test
    public void fixedPaletteStepsCyclesAndInversion() {
        FixedPalette p = new FixedPalette(Color.red, Color.green, Color.blue, Color.black);
        // With four colours, position 0.5 selects index 2 (blue) and position 1.0 clamps to the
        // last colour, black.
        assertEquals(Color.blue, p.getColor(0.5));
        assertEquals(Color.black, p.getColor(1.0));
        // Position 0.75 times four colours gives index 3, the same as the int-index lookup of 3.
        assertEquals(p.getColor(3), p.getColor(0.75));

        p.setCycle(Palette.Cycle.Reflect);
        // Under Reflect, 1.1 mirrors back to 0.9 (black) and 2.1 lands at 0.1 (red).
        assertEquals(Color.red, p.getColor(0.1));
        assertEquals(Color.black, p.getColor(1.1));
        assertEquals(Color.red, p.getColor(2.1));

        p.setCycle(Palette.Cycle.None);
        // With no cycling, -0.5 clamps to the first colour.
        assertEquals(Color.red, p.getColor(-0.5));
        p.setInverted(true);
        // When inverted, 0.9 reads from the other end, which is red.
        assertEquals(Color.red, p.getColor(0.9));
        // Values beyond the range take the colour at their own end of the inverted palette.
        assertEquals(Color.black, p.getColor(-0.5));
        assertEquals(Color.red, p.getColor(1.5));
    }

    @Test
    public void colorCountQuantisesAndNotifies() {
        InterpolatedPalette p = new InterpolatedPalette(new Entry(0, Color.black), new Entry(1, Color.white));
        // A one-element array lets the anonymous listener increase a counter that the test can
        // read.
        final int[] events = {0};
        p.addPaletteListener(new PaletteListener() {
            public void paletteChanged(PaletteEvent event) {
                events[0]++;
            }
        });
        // Setting the count to 2 fires exactly one event and splits the gradient into two bands,
        // black below the middle and white above it.
        p.setColorCount(2);
        assertEquals(1, events[0]);
        assertEquals(Color.black, p.getColor(0.4));
        assertEquals(Color.white, p.getColor(0.6));
    }
}
