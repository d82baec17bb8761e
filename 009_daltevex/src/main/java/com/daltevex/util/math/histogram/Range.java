package com.daltevex.util.math.histogram;

/**
 * Models the range of values with a min and a max.
 */
public class Range {
    /**
     * NaN marks an unset bound; widen() treats a NaN bound as empty and replaces it with the first
     * value.
     */
    private double min = Double.NaN;
    private double max = Double.NaN;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }


    @Override
    public String toString() {
        return "[" + min + ", " + max + "]";
    }

    /**
     * A NaN bound makes this NaN. An infinite span, such as [-Infinity, 5], is also reported as
     * NaN.
     */
    public double getRange() {
        if (Double.isInfinite(max - min)) {
            return Double.NaN;
        }
        return max - min;
    }


    /**
     * If min > max, both bounds stay NaN. Any operation that builds a new Range with inverted
     * bounds, such as scale() with a negative factor, therefore returns a range with NaN bounds.
     */
    public Range(double min, double max) {
        if (min <= max) {
            this.min = min;
            this.max = max;
        }
    }

    public Range(Range roleModel) {
        min = roleModel.getMin();
        max = roleModel.getMax();
    }

    /**
     * An empty array leaves both bounds NaN. Math.min/max propagate NaN, so one unset input range
     * makes that bound NaN.
     */
    public Range(Range[] ranges) {
        if (ranges.length < 1) {
            return;
        }
        min = ranges[0].getMin();
        max = ranges[0].getMax();
        for (int i = 1; i < ranges.length; i++) {
            min = Math.min(min, ranges[i].getMin());
            max = Math.max(max, ranges[i].getMax());
        }
    }


    public Range(double[] data) {
        widen(data);
    }

    public Range(double[] data, int[] valids) {
        widen(data, valids);
    }


    /**
     * All rows are folded into one range. Empty outer or inner arrays contribute nothing.
     */
    public Range(double[][] data) {
        for (int k = 0; k < data.length; k++) {
            widen(data[k]);
        }
    }

    /**
     * Returns a new range by multiplying the min and max by value.
     *
     * @param value scaling factor
     * @return new range
     */
    public Range scale(double value) {
        return new Range(min * value, max * value);
    }

    /**
     * Returns a new range whose min and max are the natural log of the min and max of {@code this} range.
     *
     * @return new range
     */
    public Range log() {
        return new Range(Math.log(min), Math.log(max));
    }


    /**
     * Splits into equal slices, and neighbours share a bound. For example, [0, 10] with 4 slices
     * gives [0, 2.5], [2.5, 5], [5, 7.5], [7.5, 10]. A count of 0 returns an empty array.
     */
    public Range[] getSubRanges(int subRangeCount) {
        Range result[] = new Range[subRangeCount];
        double min = getMin();
        double range = getRange();
        for (int i = 0; i < result.length; i++) {
            result[i] = new Range(min + range * i / result.length, min + range * (i + 1) / result.length);
        }
        return result;
    }

    /**
     * Both ends are inclusive. NaN bounds or a NaN value always yield false.
     */
    public boolean contains(double value) {
        if (value >= min && value <= max) {
            return true;
        }
        return false;
    }

    public double getClippedValue(double value) {
        return Math.min(max, Math.max(min, value));
    }

    /**
     * Returns a range whose bounds are -Q, Q, where Q is the max of the negated min and the max of {@code this} range.
     *
     * @return a new range
     */
    public Range makeSymmetrical() {
        // Example: [-3, 5] gives q = 5 and returns [-5, 5].
        double q = Math.max(-min, max);
        return new Range(-q, q);
    }

    /**
     * Returns a Range whose range is {@code width}, by extending the boundaries of {@code this} range.
     * The extra range is distributed evenly to the left and right boundary.
     * If the current range is already at least {@code width}, {@code this} is returned.
     *
     * @param width desired width of the range
     * @return a new range
     */
    public Range ensureWidth(double width) {
        // Example: [0, 4] with width 10 gives a difference of 3, so the result is [-3, 7].
        double difference = (width - getRange()) / 2.0;
        if (difference <= 0) {
            return this;
        }
        return new Range(min - difference, max + difference);
    }

    /**
     * Returns widened range, whose boundaries are extended by {@code amount} on both boundaries.
     *
     * @param amount extent added on each side
     * @return a new range
     */
    public Range widenAbsolute(double amount) {
        return new Range(min - amount, max + amount);
    }

    /**
     * The ratio applies to the current width on each side. For example, [0, 10] with 0.1 gives
     * [-1, 11].
     */
    public Range widenRelative(double ratio) {
        double difference = ratio*(max - min);
        return widenAbsolute(difference);
    }

    public void widen(double[] data) {
        for (int k = 0; k < data.length; k++) {
            // an unset (NaN) bound takes the first value instead of staying NaN
            min = Double.isNaN(min) ? data[k] : Math.min(data[k], min);
            max = Double.isNaN(max) ? data[k] : Math.max(data[k], max);
        }
    }

    /**
     * Only the positions listed in valids are read. Every index must be within data.
     */
    public void widen(double[] data, int[] valids) {
        for (int k = 0; k < valids.length; k++) {
            min = Double.isNaN(min) ? data[valids[k]] : Math.min(data[valids[k]], min);
            max = Double.isNaN(max) ? data[valids[k]] : Math.max(data[valids[k]], max);
        }
    }


    public double[] toDoubleArray() {
        double[] result = new double[2];
        result[0] = min;
        result[1] = max;
        return result;
    }
}
