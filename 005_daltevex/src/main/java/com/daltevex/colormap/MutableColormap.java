package com.daltevex.colormap;

import com.daltevex.colormap.palette.MutablePalette;
import com.daltevex.interval.MutableInterval;

import java.awt.Color;
import java.util.Set;

/**
 * The setters notify colormap listeners, and assignColors discards every earlier value-to-color
 * entry.
 */
public interface MutableColormap extends Colormap {
    public MutableInterval getInterval();

    public MutablePalette getPalette();

    /**
     * SimpleColormap accepts null here, and numbers and dates then get the palette's null color.
     */
    public void setInterval(MutableInterval interval);

    public void setPalette(MutablePalette palette);

    public void setMatching(Matching matching);

    /**
     * Assigns subsequent colors from the palette to the values.
     *
     * @param values values
     * @param cyclic should the palette be traversed periodically
     */
    public void assignColors(Set values, boolean cyclic);

    /**
     * Assigns subsequent colors from the palette to the values.
     *
     * @param values values
     */
    public void assignColors(Object... values);

    /**
     * Assigns subsequent colors from the palette to the values.
     *
     * @param values values
     */
    public void assignColors(Iterable<Object> values);

    /**
     * Adds or replaces a single entry without clearing the others.
     */
    public void setColor(Object v, Color color);
}
