package com.daltevex.colormap;

import com.daltevex.colormap.palette.Palette;
import com.daltevex.interval.Interval;

import java.awt.Color;

/**
 * Lookup rules per Matching value, as applied by SimpleColormap. Exact finds only dictionary keys
 * equal to the value. Closest also falls back to the entry whose key is the greatest one strictly
 * below the value.
 */
public interface Colormap {
    public static enum Matching {Exact, Closest}

    /**
     * Returns the color for the specified value.
     *
     * @param value value
     * @return color for value
     */
    public Color getColor(Object value);

    /**
     * Returns the interval of this colormap.
     *
     * @return interval
     */
    public Interval getInterval();

    /**
     * Returns the palette of this colormap.
     *
     * @return palette
     */
    public Palette getPalette();

    /**
     * Adds a new colormap listener.
     *
     * @param listener colormap listener
     */
    public void addColormapListener(ColormapListener listener);

    /**
     * Adds a new weak colormap listener.
     * Weak colormap listeners are eventually removed from the list of listeners.
     * Be careful when using weak listeners as they may be garbage collected eventually!
     *
     * @param listener weak colormap listener
     */
    public void addWeakColormapListener(ColormapListener listener);

    /**
     * Removes a colormap listener.
     *
     * @param listener colormap listener
     */
    public void removeColormapListener(ColormapListener listener);
}
