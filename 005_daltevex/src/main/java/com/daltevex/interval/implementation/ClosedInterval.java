/*
 * Holds a numeric interval as start, end and extent, and every setter keeps end equal to start
 * plus extent. Each setter fires a fresh IntervalEvent through the inherited
 * notifyIntervalChanged, but only when a value actually changes. contains includes both bounds,
 * and overlaps and isDegenerate build on contains and the extent.
 */
package com.daltevex.interval.implementation;

import com.daltevex.interval.Interval;
import com.daltevex.interval.IntervalEvent;

public class ClosedInterval extends AbstractMutableInterval {
    private double start;
    private double end;
    private double extent;

    public ClosedInterval(double start, double extent) {
        this.start = start;
        this.extent = extent;
        this.end = start + extent;
    }

    public void setStart(double value) {
        if (start != value) {
            start = value;
            // The end stays put and the extent absorbs the move: start 2 with extent 3 gives end
            // 5, and setStart(4) then makes the extent 1.
            extent = end - start;
            notifyIntervalChanged(new IntervalEvent());
        }
    }

    public void setEnd(double value) {
        if (end != value) {
            end = value;
            extent = end - start;
            notifyIntervalChanged(new IntervalEvent());
        }
    }

    public void setExtent(double extent) {
        if (this.extent != extent) {
            this.extent = extent;
            // Unlike setEnd, this keeps the start fixed and moves the end.
            end = start + extent;
            notifyIntervalChanged(new IntervalEvent());
        }
    }

    public void setValue(double value, double extent) {
        if (start != value || this.extent != extent) {
            start = value;
            this.extent = extent;
            end = start + extent;
            notifyIntervalChanged(new IntervalEvent());
        }
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public double getExtent() {
        return extent;
    }

    public boolean contains(double value) {
        // A negative extent leaves end below start, so nothing is contained.
        if (start <= value && end >= value) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when either endpoint of the given interval lies within this one, this one's start lies
     * within the given one, or both start at the same point and neither is empty.
     */
    public boolean overlaps(Interval interval) {
        // contains is overridable, so subclasses change this result. Closed [0,2] and [2,4]
        // overlap at 2, while the open versions do not. Two open (0,1) intervals overlap only
        // through the equal-start clause.
        if (contains(interval.getStart()) || contains(interval.getEnd()) || interval.contains(start)
                || (start == interval.getStart() && !isDegenerate() && !interval.isDegenerate())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDegenerate() {
        if (extent == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("ClosedInterval{").append("start=").append(start).append(", end=").append(end).append(", extent=").append(extent).append('}').toString();
    }
}
