/*
 * Holds the mutable settings that palettes share: color count, cycle mode, null, under and over
 * colors, and inversion. Each setter fires a palette-changed event only when the new value differs
 * from the stored one. The under and over lookups swap roles when the palette is inverted. When no
 * end color is set, they fall back to the subclass's getColor at 0.0 or 1.0. Subclasses read
 * colorCount directly and supply getColor.
 */
package com.daltevex.colormap.palette.implementation;

import com.daltevex.colormap.palette.MutablePalette;
import com.daltevex.colormap.palette.Palette;
import com.daltevex.colormap.palette.PaletteEvent;

import java.awt.Color;

public abstract class AbstractMutablePalette extends AbstractPalette implements MutablePalette {

    /**
     * Protected so that subclass constructors can set it directly, which fires no event.
     */
    protected int colorCount;
    private Palette.Cycle cycle = Palette.Cycle.None;

    /**
     * Gray until it is replaced; unlike the under and over colors, this color has no fallback to
     * the palette.
     */
    private Color nullColor = Color.gray;
    /**
     * A null under or over color means the palette's own end color is used instead.
     */
    private Color underColor = null;
    private Color overColor = null;

    private boolean isInverted = false;

    public void setColorCount(int colorCount) {
        // A new event is created for every real change, so listeners are not told about calls that
        // leave the count unchanged.
        if (this.colorCount != colorCount) {
            this.colorCount = colorCount;
            notifyPaletteChanged(new PaletteEvent());
        }
    }

    public Palette.Cycle getCycle() {
        return cycle;
    }

    public void setCycle(Palette.Cycle cycle) {
        if (this.cycle != cycle) {
            this.cycle = cycle;
            notifyPaletteChanged(new PaletteEvent());
        }
    }

    @Override
    public Color getNullColor() {
        return nullColor;
    }

    public void setNullColor(Color nullColor) {
        // Colors are compared by reference, so an equal but distinct Color instance still counts
        // as a change and fires an event.
        if (this.nullColor != nullColor) {
            this.nullColor = nullColor;
            notifyPaletteChanged(new PaletteEvent());
        }
    }

    /**
     * Inversion swaps the ends, so when inverted this reports the over color. An unset end color
     * falls back to the palette color at fraction 0.0, which getColor already inverts.
     */
    @Override
    public Color getUnderColor() {
        if (!isInverted) {
            if (underColor != null) {
                return underColor;
            } else {
                return getColor(0.0);
            }
        } else {
            if (overColor != null) {
                return overColor;
            } else {
                return getColor(0.0);
            }
        }
    }

    public void setUnderColor(Color underColor) {
        if (this.underColor != underColor) {
            this.underColor = underColor;
            notifyPaletteChanged(new PaletteEvent());
        }
    }

    /**
     * Mirror of getUnderColor: when inverted, this returns the under color or else the color at
     * 1.0.
     */
    @Override
    public Color getOverColor() {
        if (!isInverted) {
            if (overColor != null) {
                return overColor;
            } else {
                return getColor(1.0);
            }
        } else {
            if (underColor != null) {
                return underColor;
            } else {
                return getColor(1.0);
            }

        }
    }

    public void setOverColor(Color overColor) {
        if (this.overColor != overColor) {
            this.overColor = overColor;
            notifyPaletteChanged(new PaletteEvent());
        }
    }

    @Override
    public boolean isInverted() {
        return isInverted;
    }

    public void setInverted(boolean inverted) {
        // Flipping inversion changes both getColor results and which stored end color each end
        // getter returns, so a single event covers all of it.
        if (this.isInverted != inverted) {
            isInverted = inverted;
            notifyPaletteChanged(new PaletteEvent());
        }
    }
}
