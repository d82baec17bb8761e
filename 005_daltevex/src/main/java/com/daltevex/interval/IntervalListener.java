/*
 * Callback with an IntervalEvent for each change of an interval it is registered on.
 */
package com.daltevex.interval;

public interface IntervalListener {

    void intervalChanged(IntervalEvent event);
}
