/*
 * Stores a proportion and four pixel margins for one component in a proportional layout. There are
 * no setters, so the values are fixed at construction.
 */
package com.daltevex.layoutmanager;

/**
 * Proportional component layout
 *
 */
public class AspectProportionalConstraint implements ProportionalConstraint {
    private int proportion;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;

    public AspectProportionalConstraint(int proportion) {
        this(proportion, 0, 0, 0, 0);
    }

    /**
     * Four ints are margins in the order top, left, bottom, right, with proportion fixed at 100; a
     * single int is the proportion with all margins 0.
     */
    public AspectProportionalConstraint(int top, int left, int bottom, int right) {
        this(100, top, left, bottom, right);
    }

    public AspectProportionalConstraint(int proportion, int top, int left, int bottom, int right) {
        this.proportion = proportion;
        this.marginTop = top;
        this.marginLeft = left;
        this.marginBottom = bottom;
        this.marginRight = right;
    }

    public int getProportion() {
        return proportion;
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
