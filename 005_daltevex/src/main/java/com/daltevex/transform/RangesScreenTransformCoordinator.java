package com.daltevex.transform;

import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.bounded.MutableBoundedInterval;

/**
 * This class synchronizes <em>zoom</em> and <em>pan</em> operations for {@link OneDScreenTransform}s by adjusting the
 * ranges.
 *
 */
public class RangesScreenTransformCoordinator {
    // The ranges coordinated by this object
    private MutableBoundedInterval xRange, yRange;

    // Is the object currently updating?
    boolean updating = false;

    // x-range listener
    final IntervalListener xRangeListener = new IntervalListener() {
        public void intervalChanged(IntervalEvent event) {
            // Adjusting the other range fires that range's listener. This flag stops the two
            // listeners from updating each other back and forth.
            if (updating) {
                return;
            } else {
                updating = true;

                // When this range spans its full bounds, the other range is reset to full bounds
                // too.
                if (xRange.getStart() == xRange.getMinimum() && xRange.getExtent() == xRange.getMaximum() - xRange.getMinimum()) { // null zoom
                    resetValues(yRange);
                } else {
                    // Example: x bounds 0..100 with extent 50 give a ratio of 0.5. With y bounds
                    // 0..200 and extent 200, yDiff = 200 - 200*0.5 = 100.
                    double xRangeRatio = xRange.getExtent() / (xRange.getMaximum() - xRange.getMinimum());
                    double yDiff = yRange.getExtent() - (yRange.getMaximum() - yRange.getMinimum()) * xRangeRatio;

                    adjustValues(yRange, yDiff);
                }

                updating = false;
            }
        }
    };
    
    // y-range listener
    final IntervalListener yRangeListener = new IntervalListener() {
        public void intervalChanged(IntervalEvent event) {
            if (updating) {
                return;
            } else {
                updating = true;

                if (yRange.getStart() == yRange.getMinimum() && yRange.getExtent() == yRange.getMaximum() - yRange.getMinimum()) { // null zoom
                    resetValues(xRange);
                } else {
                    double yRangeRatio = yRange.getExtent() / (yRange.getMaximum() - yRange.getMinimum());
                    double xDiff = xRange.getExtent() - (xRange.getMaximum() - xRange.getMinimum()) * yRangeRatio;

                    adjustValues(xRange, xDiff);
                }

                updating = false;
            }
        }
    };

    public RangesScreenTransformCoordinator(MutableBoundedInterval xRange, MutableBoundedInterval yRange) {
        this.xRange = xRange;
        this.yRange = yRange;

        xRange.addIntervalListener(xRangeListener);
        yRange.addIntervalListener(yRangeListener);
    }

    /**
     * Synchronizes a range with the other range. The range's zoom amount is adapted so that both ranges keep the same
     * ratio of extent to bounds.
     *
     * @param range  The range to be adjusted
     * @param diff   The amount to be removed from the extent
     */
    private void adjustValues(MutableBoundedInterval range, double diff) {
        // Moving the start by half the diff keeps the centre fixed while the extent shrinks. With
        // a negative diff the extent grows instead. In the example, start +50, extent 200→100.
        double value = range.getStart() + diff / 2.0;
        double extent = range.getExtent() - diff;

        // Clamp so the adjusted range stays inside its bounds, shifting rather than shrinking it.
        if (value < range.getMinimum()) {
            value = range.getMinimum();
        }

        if (value + extent > range.getMaximum()) {
            value = range.getMaximum() - extent;
        }
        range.setValue(value, extent);

    }

    /**
     * Resets a range so that it starts at its minimum and covers its full bounds.
     */
    private void resetValues(MutableBoundedInterval range) {
        range.setValue(range.getMinimum(), range.getMaximum() - range.getMinimum());
    }

    /**
     * Listeners move from the old ranges to the new ones. The two ranges are not resynchronised
     * here.
     */
    public void setRanges(MutableBoundedInterval xRange, MutableBoundedInterval yRange) {
        if (this.xRange != null) this.xRange.removeIntervalListener(xRangeListener);
        this.xRange = xRange;
        this.xRange.addIntervalListener(xRangeListener);
        if (this.yRange != null) this.yRange.removeIntervalListener(yRangeListener);
        this.yRange = yRange;
        this.yRange.addIntervalListener(yRangeListener);

        updating = true;
        //noinspection UnusedAssignment
        updating = false;
    }
}
