package com.daltevex.interval;

/**
 * A range of double values given by start, end and extent.
 */
public interface Interval {

    double getStart();

    double getEnd();

    double getExtent();

    boolean contains(double value);

    boolean overlaps(Interval interval);

    boolean isDegenerate();

    void addIntervalListener(IntervalListener listener);

    void removeIntervalListener(IntervalListener listener);
}
