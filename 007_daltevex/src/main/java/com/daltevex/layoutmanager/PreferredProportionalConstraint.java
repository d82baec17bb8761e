package com.daltevex.layoutmanager;

/**
 * The component takes its preferred length along the axis.
 */
public class PreferredProportionalConstraint extends AbstractProportionalConstraint {
    public PreferredProportionalConstraint() {
        this(0, 0, 0, 0);
    }

    public PreferredProportionalConstraint(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
