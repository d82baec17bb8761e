/*
 * Stores a numeric scale from min to max and a selected range inside it, and tells registered
 * listeners when either changes. The current range ends and their absolute width, amount, are
 * replaced together by setValues and reset, which fire sliderChanged only when an end actually
 * moves. setMinMax replaces the scale ends and fires sliderScaleChanged instead. The scale counts
 * as inverted when min is greater than max, and reset uses separate arithmetic for that case. No
 * setter clamps its input, so callers must keep values within the scale and the extent limits.
 */
package com.daltevex.slider.range;

import com.daltevex.util.math.histogram.Histogram;

import java.util.ArrayList;
import java.util.List;

public class SimpleRangeSliderModel implements RangeSliderModel {

    /**
     * Current range ends, with amount as their absolute difference; each assignment to the ends
     * recomputes amount so the two never disagree.
     */
    private double rangeMin;
    private double rangeMax;
    private double amount;
    /**
     * Scale ends; min may exceed max, which makes the scale inverted.
     */
    private double min;
    private double max;
    private double minExtent;
    private double maxExtent;
    private List<RangeSliderListener> sliderListeners;
    private Histogram histogram;


    /**
     * The range starts as the whole scale, the minimum extent is 0 and the maximum extent is the
     * full scale width, so the full range is always allowed.
     */
    public SimpleRangeSliderModel(final double min, final double max) {
        this.min = min;
        this.max = max;

        rangeMin = min;
        rangeMax = max;
        amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);
        minExtent = 0;
        maxExtent = Math.max(min, max) - Math.min(min, max);

        sliderListeners = new ArrayList<>();
    }

    public SimpleRangeSliderModel(final double min, final double max, final double minExtent, final double maxExtent) {
        this.min = min;
        this.max = max;

        rangeMin = min;
        rangeMax = max;
        amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);
        this.minExtent = minExtent;
        this.maxExtent = maxExtent;

        sliderListeners = new ArrayList<>();
    }

    public void setValues(final Object source, final double rangeMin, final double rangeMax) {
        // Exact double comparison: resending the same ends is a no-op with no event, so callers
        // may repeat values freely.
        if (!(this.rangeMin==rangeMin && this.rangeMax==rangeMax)) {
            final double previousRangeMin = this.rangeMin;
            final double previousRangeMax = this.rangeMax;
            this.rangeMin = rangeMin;
            this.rangeMax = rangeMax;
            amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);

            final RangeSliderEvent eventRange = new RangeSliderEvent(this, source, this.rangeMin, this.rangeMax, previousRangeMin, previousRangeMax);
            notifySliderChanged(eventRange);
        }
    }

    public void setMinMax(final Object source, final double min, final double max) {
        // The range is not adjusted to the new scale, and the event reports the unchanged range as
        // both its current and previous values.
        if (!(this.min==min && this.max==max)) {
            this.min = min;
            this.max = max;

            final RangeSliderEvent eventRange = new RangeSliderEvent(this, source, rangeMin, rangeMax, rangeMin, rangeMax);
            notifySliderScaleChanged(eventRange);
        }
    }

    public double getCurrentExtent() {
        return amount;
    }

    public double getCurrentMinimum() {
        return rangeMin;
    }

    public double getCurrentMaximum() {
        return rangeMax;
    }

    public double getMinimum() {
        return min;
    }

    public double getMaximum() {
        return max;
    }


    /**
     * Always non-negative, even on an inverted scale. For example, min 100 and max 0 give 100.
     */
    public double getExtent() {
        return Math.max(min,max)-Math.min(min,max);
    }

    /**
     * All four limit getters return scale ends, so in this model the controller's lower and upper
     * limit checks only repeat the scale clamps.
     */
    public double getUpperMinimumValue() {
        return getMinimum();
    }


    public double getUpperMaximumValue() {
        return getMaximum();
    }

    public double getLowerMinimumValue() {
        return getMinimum();
    }


    public double getLowerMaximumValue() {
        return getMaximum();
    }


    /**
     * Selects the whole scale; if that is wider than the maximum extent, it keeps the current min
     * and extends by the maximum extent, shifting back from the scale end. For example, on 0..100
     * with a maximum extent of 30 and a current min of 80, 80..110 becomes 70..100.
     */
    public void reset(final Object source) {
        final double previousRangeMin = rangeMin;
        final double previousRangeMax = rangeMax;

        if (!isInvertedScale()) {
            double tmpRangeMax = getMaximum();
            double tmpRangeMin = getMinimum();

            if (tmpRangeMax - tmpRangeMin > getMaximumExtent()) {
                tmpRangeMax = rangeMin + getMaximumExtent();
                tmpRangeMin = rangeMin;
                if (tmpRangeMax > getMaximum()) {
                    tmpRangeMin -= tmpRangeMax - getMaximum();
                    tmpRangeMax = getMaximum();
                }
            }

            rangeMax = tmpRangeMax;
            rangeMin = tmpRangeMin;
            amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);

            if (this.rangeMin != previousRangeMin || this.rangeMax != previousRangeMax) {
                notifySliderChanged(new RangeSliderEvent(this, source, rangeMin, rangeMax, previousRangeMin, previousRangeMax));
            }
        } else  {
            double tmpRangeMax = getMaximum();
            double tmpRangeMin = getMinimum();

            // Inverted mirror of the case above. For example, with min 100, max 0, a maximum
            // extent of 30 and a current min of 90, 120..90 is shifted to 100..70.
            if (tmpRangeMin - tmpRangeMax > getMaximumExtent()) {
                tmpRangeMax = rangeMin;
                tmpRangeMin = rangeMin + getMaximumExtent();
                if (tmpRangeMin > getMinimum()) {
                    tmpRangeMax -= tmpRangeMin - getMinimum();
                    tmpRangeMin = getMinimum();
                }
            }

            rangeMax = tmpRangeMax;
            rangeMin = tmpRangeMin;
            amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);

            if (this.rangeMin != previousRangeMin || this.rangeMax != previousRangeMax) {
                notifySliderChanged(new RangeSliderEvent(this, source, rangeMin, rangeMax, previousRangeMin, previousRangeMax));
            }
        }
    }

    public double getMaximumExtent() {
        return maxExtent;
    }

    public double getMinimumExtent() {
        return minExtent;
    }

    public void addSliderListener(final RangeSliderListener sliderListener) {
        sliderListeners.add(sliderListener);
    }

    public void removeSliderListener(final RangeSliderListener sliderListener) {
        sliderListeners.remove(sliderListener);
    }

    /**
     * Listeners run in the order they were added, on the caller's thread; a listener that adds or
     * removes listeners during the loop makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    private void notifySliderChanged(final RangeSliderEvent eventRange) {
        for(RangeSliderListener listener : sliderListeners) {
            listener.sliderChanged(eventRange);
        }
    }

    private void notifySliderScaleChanged(final RangeSliderEvent eventRange) {
        for(RangeSliderListener listener : sliderListeners) {
            listener.sliderScaleChanged(eventRange);
        }
    }

    public String toString() {
        return getClass().getName() + "[rangeMin="+rangeMin + ",rangeMax=" + rangeMax + ",amount=" + amount + ",min=" + min + ",max="+max+"]";
    }

    /**
     * Equal ends do not count as inverted.
     */
    public boolean isInvertedScale() {
        if (min > max) {
            return true;
        }
        return false;
    }

    /**
     * Only stored and returned; nothing in this model reads it.
     */
    public Histogram getHistogram() {
        return histogram;
    }

    public void setHistogram(final Histogram histogram) {
        this.histogram = histogram;
    }
}
