package com.daltevex.colormap.palette;

import java.awt.Color;

/**
 * The getColor overloads are chosen by argument type: a double is a 0-1 position and an int is an
 * index, so getColor(1) and getColor(1.0) differ. SimpleColormap also returns the null color for
 * values it cannot map.
 */
public interface Palette {
    /**
     * SimpleColormap never reads the cycle itself.
     */
    public static enum Cycle {None, Repeat, Reflect}

    /**
     * Returns the color of the palette.
     *
     * @param position palette position (0-1), where 0 is the start of the palette and 1 is the end
     * @return color
     */
    public Color getColor(double position);

    /**
     * Returns the indexed color of the palette.
     *
     * @param i palette index (0 .. size - 1)
     * @return color
     */
    public Color getColor(int i);

    /**
     * Returns the number of colors in the palette.
     *
     * @return number
     */
    public int getColorCount();

    /**
     * Returns the color for null values.
     *
     * @return color
     */
    public Color getNullColor();

    /**
     * Returns the color for values over the interval.
     *
     * @return color
     */
    public Color getOverColor();

    /**
     * Returns the color for values under the interval.
     *
     * @return color
     */
    public Color getUnderColor();

    /**
     * Returns whether the palette is inverted.
     *
     * @return <code>true</code> if the palette is inverted, <code>false</code> otherwise
     */
    public boolean isInverted();

    /**
     * Returns the cycle strategy.
     *
     * @return cycle strategy
     */
    public Cycle getCycle();

    /**
     * Adds a new palette listener to listen to changes of the palette.
     *
     * @param Listener a Listener to be notified of palette changes.
     */
    public void addPaletteListener(PaletteListener Listener);

    /**
     * Adds a new palette listener.
     * The only difference to ordinary palette listener is that weak listeners are eventually
     * removed from the list of listeners.
     * Be careful when using weak listeners as they may be garbage collected eventually!
     *
     * @param listener weak palette listener
     */
    public void addWeakPaletteListener(PaletteListener listener);

    /**
     * Removes a previously added palette listener to stop listening to changes of the palette.
     *
     * @param listener the Listener to remove
     */
    public void removePaletteListener(PaletteListener listener);
}
