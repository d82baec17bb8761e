package com.daltevex.layoutmanager;

import java.awt.Dimension;

/**
 * The component takes a fixed part plus a weighted share of the space that is left.
 */
public class VersatileProportionalConstraint extends AbstractProportionalConstraint {
    private final Dimension fixed;
    private final int weight;

    public VersatileProportionalConstraint(Dimension fixed, int weight) {
        this(fixed, weight, 0, 0, 0, 0);
    }

    /**
     * The margins run top, left, bottom, right, as in RelativeProportionalConstraint.
     */
    public VersatileProportionalConstraint(Dimension fixed, int weight, int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
        this.fixed = fixed;
        this.weight = weight;
    }

    public Dimension getFixed() {
        return fixed;
    }

    public int getWeight() {
        return weight;
    }
}
