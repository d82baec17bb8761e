package com.daltevex.data.type;

/**
 * A number with the lower and upper bound of its scale; a bound may be null.
 */
public class ScaledDouble {
    private final double value;
    private final Double lower;
    private final Double upper;

    public ScaledDouble(double value, Double lower, Double upper) {
        this.value = value;
        this.lower = lower;
        this.upper = upper;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
