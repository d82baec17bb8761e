package com.daltevex.layoutmanager;

import java.awt.Dimension;

/**
 * The component takes a fixed part plus a weighted share of the space that is left.
 */
public class VersatileProportionalConstraint implements ProportionalConstraint {
    private final Dimension fixed;
    private final int weight;
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;

    public VersatileProportionalConstraint(Dimension fixed, int weight) {
        this(fixed, weight, 0, 0, 0, 0);
    }

    /**
     * The margins run top, left, bottom, right, as in RelativeProportionalConstraint.
     */
    public VersatileProportionalConstraint(Dimension fixed, int weight, int top, int left, int bottom, int right) {
        this.fixed = fixed;
        this.weight = weight;
        this.marginTop = top;
        this.marginLeft = left;
        this.marginBottom = bottom;
        this.marginRight = right;
    }

    public Dimension getFixed() {
        return fixed;
    }

    public int getWeight() {
        return weight;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }
}
