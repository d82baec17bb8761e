package com.daltevex.layoutmanager;

/**
 * The component takes a fixed length in pixels along the axis.
 */
public class FixedProportionalConstraint implements ProportionalConstraint {
    private final int size;
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;

    /**
     * The margins run top, left, bottom, right, as in RelativeProportionalConstraint.
     */
    public FixedProportionalConstraint(int size, int top, int left, int bottom, int right) {
        this.size = size;
        this.marginTop = top;
        this.marginLeft = left;
        this.marginBottom = bottom;
        this.marginRight = right;
    }

    /**
     * @return the length along the axis of the layout
     */
    public int getSize() {
        return size;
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
