package com.daltevex.layoutmanager;

/**
 * The component takes its maximum length along the axis.
 */
public class MaximumProportionalConstraint extends AbstractProportionalConstraint {
    public MaximumProportionalConstraint() {
        this(0, 0, 0, 0);
    }

    public MaximumProportionalConstraint(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
