/*
 * Holds a final weight and four pixel margins for one component in a proportional layout.
 */
package com.daltevex.layoutmanager;

/**
 * Relative proportional constraint.
 *
 */
public class RelativeProportionalConstraint implements ProportionalConstraint {
    private final int weight;
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;

    /**
     * Constructors differ only by argument count. No arguments gives weight 100 and margins 0. One
     * int is the weight. Four ints are margins in the order top, left, bottom, right, with weight
     * 100. Five ints are the weight followed by those margins.
     */
    public RelativeProportionalConstraint() {
        this.weight = 100;

        this.marginTop = 0;
        this.marginLeft = 0;
        this.marginBottom = 0;
        this.marginRight = 0;
    }

    public RelativeProportionalConstraint(int weight) {
        this.weight = weight;

        this.marginTop = 0;
        this.marginLeft = 0;
        this.marginBottom = 0;
        this.marginRight = 0;
    }

    public RelativeProportionalConstraint(int top, int left, int bottom, int right) {
        this.weight = 100;

        this.marginTop = top;
        this.marginLeft = left;
        this.marginBottom = bottom;
        this.marginRight = right;
    }

    public RelativeProportionalConstraint(int weight, int top, int left, int bottom, int right) {
        this.weight = weight;

        this.marginTop = top;
        this.marginLeft = left;
        this.marginBottom = bottom;
        this.marginRight = right;
    }

    /**
     * The weight is used during the layout computation.
     * @return the weight
     */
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
