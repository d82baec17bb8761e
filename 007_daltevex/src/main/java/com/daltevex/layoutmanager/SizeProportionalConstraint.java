package com.daltevex.layoutmanager;

/**
 * The component keeps its current length along the axis.
 */
public class SizeProportionalConstraint extends AbstractProportionalConstraint {
    public SizeProportionalConstraint() {
        this(0, 0, 0, 0);
    }

    public SizeProportionalConstraint(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
