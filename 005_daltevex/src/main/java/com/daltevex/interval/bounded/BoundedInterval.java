package com.daltevex.interval.bounded;

import com.daltevex.interval.Interval;

/**
 * An interval has both a minimum and a maximum.
 *
 */
public interface BoundedInterval extends Interval {

    /**
     * Returns the minimum of this interval.
     */
    public double getMinimum();
    /**
     * Returns the maximum of this interval.
     */
    public double getMaximum();

}
