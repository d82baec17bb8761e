/*
 * Checks that a coordinator linking two bounded intervals carries a zoom on one over to the other.
 * The same share of extent is kept about the other's centre, and a reset to full size restores
 * both.
 */
package com.daltevex.transform;

import static org.junit.Assert.assertEquals;

import com.daltevex.interval.bounded.MutableBoundedInterval;
import com.daltevex.interval.implementation.ClosedInterval;

import org.junit.Test;

public class RangesScreenTransformCoordinatorTest {

    /** The bounded ranges are handed in by the caller of the coordinator. */
    static class Range extends ClosedInterval implements MutableBoundedInterval {
        /**
         * The bounds the interval may move within, kept apart from the interval's own start and
         * extent.
         */
        private double min, max;

        /**
         * The interval starts out filling its bounds: start min, extent max - min.
         */
        Range(double min, double max) {
            super(min, max - min);
            this.min = min;
            this.max = max;
        }

        public double getMinimum() {
            return min;
        }

        public double getMaximum() {
            return max;
        }

        public void setMinimum(double minimum) {
            min = minimum;
        }

        public void setMaximum(double maximum) {
            max = maximum;
        }

        public void setMinMax(double min, double max) {
            this.min = min;
            this.max = max;
        }
    }

    @Test
    public void zoomOnOneAxisZoomsTheOtherAboutItsCentre() {
        Range x = new Range(0, 100);
        Range y = new Range(0, 200);
        // The coordinator is not kept: building it links the two ranges.
        new RangesScreenTransformCoordinator(x, y);

        // x at half its bounds makes y half as well, 100 of 200. It is centred on y's middle 100,
        // so it starts at 50.
        x.setExtent(50);
        assertEquals(100, y.getExtent(), 0);
        assertEquals(50, y.getStart(), 0);

        // y now covers 20 of 200, a tenth, so x gets a tenth of 100, which is 10. It is centred on
        // x's centre 25, so it starts at 20.
        y.setValue(180, 20);
        assertEquals(10, x.getExtent(), 0);
        assertEquals(20, x.getStart(), 0);

        // x back to its full 0 to 100 sets y back to its full 0 to 200.
        x.setValue(0, 100);
        assertEquals(0, y.getStart(), 0);
        assertEquals(200, y.getExtent(), 0);
    }
}
