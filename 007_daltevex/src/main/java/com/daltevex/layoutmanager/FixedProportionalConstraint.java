package com.daltevex.layoutmanager;

/**
 * The component takes a fixed length in pixels along the axis.
 */
public class FixedProportionalConstraint extends AbstractProportionalConstraint {
    private final int size;

    /**
     * The margins run top, left, bottom, right, as in RelativeProportionalConstraint.
     */
    public FixedProportionalConstraint(int size, int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
        this.size = size;
    }

    /**
     * @return the length along the axis of the layout
     */
    public int getSize() {
        return size;
    }
}
