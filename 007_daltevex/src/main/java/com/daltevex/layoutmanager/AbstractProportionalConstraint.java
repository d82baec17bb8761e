package com.daltevex.layoutmanager;

/**
 * The margins of a proportional constraint whose kind alone decides its length along the axis.
 */
public abstract class AbstractProportionalConstraint implements ProportionalConstraint {
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;

    /**
     * The arguments run top, left, bottom, right, as in RelativeProportionalConstraint.
     */
    protected AbstractProportionalConstraint(int top, int left, int bottom, int right) {
        this.marginTop = top;
        this.marginLeft = left;
        this.marginBottom = bottom;
        this.marginRight = right;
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
