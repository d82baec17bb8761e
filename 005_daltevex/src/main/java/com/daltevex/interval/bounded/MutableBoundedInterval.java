package com.daltevex.interval.bounded;

import com.daltevex.interval.MutableInterval;

/**
 * Adds setters to a bounded interval. setMinMax changes both bounds in one call.
 */
public interface MutableBoundedInterval extends BoundedInterval, MutableInterval {

    /**
     * Sets the minimum of this interval.
     */
    public void setMinimum(double minimum);

    /**
     * Sets the maximum of this interval.
     */
    public void setMaximum(double maximum);

    /**
     * Sets the minimum and the maximum of this interval.
     */
    public void setMinMax(double min, double max);
}
