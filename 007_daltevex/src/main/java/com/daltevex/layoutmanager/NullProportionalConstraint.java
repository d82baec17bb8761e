package com.daltevex.layoutmanager;

/**
 * The component is not placed: it keeps its bounds and takes no room along the axis.
 */
public class NullProportionalConstraint extends AbstractProportionalConstraint {
    public NullProportionalConstraint() {
        this(0, 0, 0, 0);
    }

    public NullProportionalConstraint(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
