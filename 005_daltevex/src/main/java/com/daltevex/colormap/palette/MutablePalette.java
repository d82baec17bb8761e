/*
 * Adds setters for a palette's color count, cycle, inversion and special colors for null, under
 * and over values.
 */
package com.daltevex.colormap.palette;

import java.awt.Color;

public interface MutablePalette extends Palette {
    public void setColorCount(int colorCount);

    public void setCycle(Cycle cycle);

    public void setNullColor(Color nullColor);

    public void setUnderColor(Color underColor);

    public void setOverColor(Color overColor);

    public void setInverted(boolean inverted);
}
