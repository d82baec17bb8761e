/*
 * Tests a linear colormap with its endpoints included, an inverted view of it, and a colormap
 * built from signed byte channels.
 */
package com.daltevex.color;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

public class ColormapModelTest {

    @Test
    public void linearMapRunsFromStartToEnd() {
        // Ten steps give 11 colours, from index 0 (white) to index 10 (red).
        ColormapModel map = new LinearColormapModel(Color.white, Color.red, 10);
        assertEquals(11, map.getColorCount());
        assertEquals(Color.white, map.getColor(0));
        assertEquals(Color.red, map.getColor(10));
        assertEquals(Color.red, new InverseColormapModel(map).getColor(0));
    }

    @Test
    public void signedByteChannelsAreShifted() {
        // The channels are shifted from signed bytes: 127 becomes 255 and -128 becomes 0, giving
        // opaque red and 0xFFFF0000.
        ColormapModel map = new SimpleColormapModel(new byte[]{127}, new byte[]{-128}, new byte[]{-128}, new byte[]{127});
        ColorModel c = map.getColorModel(0);
        assertEquals(Color.red, c.getColor());
        assertEquals(255, c.getAlpha());
        assertEquals(0xFFFF0000, c.getRGBA());
    }
}
