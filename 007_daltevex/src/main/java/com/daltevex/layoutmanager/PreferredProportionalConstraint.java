package com.daltevex.layoutmanager;

/**
 * The component takes its preferred length along the axis.
 */
public class PreferredProportionalConstraint implements ProportionalConstraint {
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;

    public PreferredProportionalConstraint() {
        this(0, 0, 0, 0);
    }

    /**
     * The arguments run top, left, bottom, right, as in RelativeProportionalConstraint.
     */
    public PreferredProportionalConstraint(int top, int left, int bottom, int right) {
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
