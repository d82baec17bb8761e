package com.daltevex.layoutmanager;

/**
 * The component takes its minimum length along the axis.
 */
public class MinimumProportionalConstraint extends AbstractProportionalConstraint {
    public MinimumProportionalConstraint() {
        this(0, 0, 0, 0);
    }

    public MinimumProportionalConstraint(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
