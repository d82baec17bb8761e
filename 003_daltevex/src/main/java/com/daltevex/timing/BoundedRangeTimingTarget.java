/*
 * Animates an MBoundedRangeModel's range toward a fixed target as a timing-framework callback:
 * each timingEvent moves the model's value and value-plus-extent part way toward toRangeMin and
 * toRangeMax, and end writes the target exactly.
 */
package com.daltevex.timing;

import com.daltevex.util.range.MBoundedRangeModel;

import org.jdesktop.animation.timing.TimingTarget;

public class BoundedRangeTimingTarget implements TimingTarget {

    private MBoundedRangeModel from;
    private double toRangeMin;
    private double toRangeMax;

    public BoundedRangeTimingTarget(final MBoundedRangeModel from, final double toRangeMin, final double toRangeMax) {
        this.from = from;
        this.toRangeMin = toRangeMin;
        this.toRangeMax = toRangeMax;
    }

    /**
     * Interpolation starts from the model's current range, which the previous frame already moved,
     * so v applies to the remaining gap: value 0, extent 10, target 20..30, v 0.5 gives value 10,
     * extent 10.
     */
    public void timingEvent(float v) {
        if (from.getValue() != toRangeMin || from.getValue() + from.getExtent() != toRangeMax) {
            final double min = inter(from.getValue(), toRangeMin, v);
            final double max = inter(from.getValue() + from.getExtent(), toRangeMax, v);
            setWorld(min, max);
        }
    }

    private static double inter(final double f, final double t, final double v) {
        return f + (t - f) * v;
    }

    public void begin() {
        if (from.getValue() == toRangeMin) {
            from.getValue();
            from.getExtent();
        }
    }

    public void end() {
        setWorld(toRangeMin, toRangeMax);
    }

    public void repeat() { }

    private void setWorld(final double min, final double max) {
        from.setValue(this, min, max - min);
    }
}
