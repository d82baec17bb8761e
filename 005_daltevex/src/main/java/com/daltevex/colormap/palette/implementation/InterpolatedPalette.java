/*
 * Builds a 256-entry color table by linear interpolation between (fraction, color) stops, then
 * lets FixedPalette serve every lookup from that table. The table is computed once, in the
 * constructor. The segment search in computeColor pairs neighbouring stops, so the stops need to
 * be in ascending fraction order.
 */
package com.daltevex.colormap.palette.implementation;

import com.daltevex.colormap.palette.PaletteEvent;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InterpolatedPalette extends FixedPalette {

    private List<Entry> entries;

    public InterpolatedPalette(Entry... entries) {
        // Arrays.asList wraps the given array rather than copying it.
        this.entries = Arrays.asList(entries);
        updateFixedColorGradient();
    }

    private void updateFixedColorGradient() {
        List<Color> colors = new ArrayList<Color>();
        // Samples i / 255 for i from 0 to 255, so both 0.0 and 1.0 are included; for example, i =
        // 51 gives 0.2.
        for (int i = 0; i < 256; i++) {
            double fraction = 1.0 * i / 255.0;

            Color color = computeColor(fraction);
            colors.add(color);
        }

        this.colors = colors;
        this.colorCount = this.colors.size();
        // Fires during construction, before any caller could have registered a listener.
        notifyPaletteChanged(new PaletteEvent());
    }

    private Color computeColor(double fration) {
        // The first adjacent pair whose range holds the fraction wins. Example: stops red at 0.0
        // and blue at 0.5, with fraction 0.25, give v = 0.5. At a shared boundary the earlier pair
        // is used, and its end color is returned because v is 1.0.
        for (int i = 0; i < entries.size() - 1; i++) {
            if (entries.get(i).getFraction() <= fration && fration <= entries.get(i + 1).getFraction()) {
                double v = (fration - entries.get(i).getFraction()) / (entries.get(i + 1).getFraction() - entries.get(i).getFraction());
                return interpolate(entries.get(i).getColor(), entries.get(i + 1).getColor(), v);
            }
        }
        // Fractions outside the stops take the nearest end stop's color.
        if (fration <= entries.get(0).getFraction()) {
            return entries.get(0).getColor();
        }
        if (fration > entries.get(entries.size() - 1).getFraction()) {
            return entries.get(entries.size() - 1).getColor();
        }
        return null;
    }

    /**
     * Blends every channel, alpha included, and truncates toward zero; red going from 255 to 0 at
     * p = 0.5 gives 127.
     */
    private static Color interpolate(Color c1, Color c2, double p) {
        if (p == 0.0) {
            return c1;
        }
        if (p == 1.0) {
            return c2;
        }

        return new Color(
                (int) (c1.getRed() * (1.0 - p) + c2.getRed() * p),
                (int) (c1.getGreen() * (1.0 - p) + c2.getGreen() * p),
                (int) (c1.getBlue() * (1.0 - p) + c2.getBlue() * p),
                (int) (c1.getAlpha() * (1.0 - p) + c2.getAlpha() * p));
    }

    /**
     * Pairs a stop position in the 0 to 1 range with its color; the over and under getters return
     * that same color.
     */
    public static class Entry {
        private double fraction;
        private Color color;
        private boolean isCellBased;

        public Entry(double fraction, Color color) {
            this.fraction = fraction;
            this.color = color;
        }

        public double getFraction() {
            return fraction;
        }

        public Color getColor() {
            return color;
        }

        public Color getOverColor() {
            return color;
        }

        public Color getUnderColor() {
            return color;
        }
    }
}
