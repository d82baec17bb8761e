package com.daltevex.interval;

/**
 * An interval whose values can be changed. Listeners are told of every change.
 */
public interface MutableInterval extends Interval {

    void setStart(double value);

    void setEnd(double value);

    void setExtent(double extent);

    void setValue(double value, double extent);
}
