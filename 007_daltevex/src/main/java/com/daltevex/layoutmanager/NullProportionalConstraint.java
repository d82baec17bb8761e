package com.daltevex.layoutmanager;

/**
 * The component is not placed: it keeps its bounds and takes no room along the axis.
 */
public class NullProportionalConstraint implements ProportionalConstraint {
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;

    public NullProportionalConstraint() {
        this(0, 0, 0, 0);
    }

    /**
     * The arguments run top, left, bottom, right, as in RelativeProportionalConstraint.
     */
    public NullProportionalConstraint(int top, int left, int bottom, int right) {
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
