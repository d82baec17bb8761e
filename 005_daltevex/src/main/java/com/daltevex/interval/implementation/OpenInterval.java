/*
 * Narrows ClosedInterval so that contains excludes both endpoints; storage, setters and events are
 * inherited unchanged.
 */
package com.daltevex.interval.implementation;

public class OpenInterval extends ClosedInterval {
    public OpenInterval(double start, double extent) {
        super(start, extent);
    }

    @Override
    public boolean contains(double value) {
        // Bounds are excluded from an open interval
        if (getStart() < value && getEnd() > value) {
            return true;
        } else {
            return false;
        }
    }
}
