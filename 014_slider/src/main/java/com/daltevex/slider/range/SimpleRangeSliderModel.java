/*
 * Holds a slider's scale (min to max, which may run backwards) and a selected sub-range within it,
 * and tells registered listeners when either one changes. setValues moves the selection and fires
 * sliderChanged. setMinMax replaces the scale and fires sliderScaleChanged. reset pulls the
 * selection back to the whole scale, or to a window no wider than the maximum extent. amount
 * caches the selection's absolute width, recomputed each time the selection changes. Selections
 * are stored as given, with no clamping to the scale or to the extents.
 */
package com.daltevex.slider.range;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A simple model for a horizontal or vertical slider. This is a very simple implementation which does not 
 * take care of the range constraints.
 */
public class SimpleRangeSliderModel implements RangeSliderModel {

    private double rangeMin;

    private double rangeMax;

    /**
     * Absolute width of the selection, read by getCurrentExtent; for example, a range of 30 down
     * to 10 gives 20.
     */
    private double amount;

    private double min;

    private double max;
    
    private double minExtent;
    
    private double maxExtent;
        
    /**
     * Listeners kept in registration order; adding the same listener twice makes it get called
     * twice.
     */
    private Vector sliderListeners;
    
    public SimpleRangeSliderModel(double min, double max) {
        this.min = min;
        this.max = max;
        this.rangeMin = min;
        this.rangeMax = max;
        // The selection starts as the whole scale, and the largest allowed width defaults to the
        // full span, so min 100 and max 0 give a maxExtent of 100.
        amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);
        minExtent = 0;
        maxExtent = Math.max(min, max) - Math.min(min,max);  
        sliderListeners = new Vector();
    }
    
    public SimpleRangeSliderModel(double min, double max, double minExtent, double maxExtent) {
        this.min = min;
        this.max = max;
        this.rangeMin = min;
        this.rangeMax = max;
        amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);
        // Extents are stored as given, with no check against the scale's span.
        this.minExtent = minExtent;
        this.maxExtent = maxExtent;
        sliderListeners = new Vector();
    }
	public void setValues(Object source, double rangeMin, double rangeMax) {
	    // Uses exact double comparison, so an event fires only when a bound actually differs.
	    if (this.rangeMin != rangeMin || this.rangeMax != rangeMax) {
	        double previousRangeMin = this.rangeMin;
	        double previousRangeMax = this.rangeMax;
	        this.rangeMin = rangeMin;
	        this.rangeMax = rangeMax;
	        
			// Taking max minus min keeps the width positive whichever end is larger.
			amount = Math.max(rangeMin, rangeMax) - Math.min(rangeMin, rangeMax);
			RangeSliderEvent eventRange =
				new RangeSliderEvent(this, source, this.rangeMin, this.rangeMax, previousRangeMin, previousRangeMax);
			
			notifySliderChanged(eventRange);
	    }
	}

    /**
     * Sets the minimum and maximum for this slider.
     */
	public void setMinMax(Object source, double min, double max) {
	    // The selection and amount are left untouched, so the selection may now lie outside the
	    // new scale; the event carries the same range as both current and previous values.
	    if (this.min != min || this.max != max) {
	        this.min = min;
	        this.max = max;
			RangeSliderEvent eventRange =
				new RangeSliderEvent(
					this,
					source,
					rangeMin,
					rangeMax,
					rangeMin,
					rangeMax);
	
			notifySliderScaleChanged(eventRange);
	    }
	}
	
	/* (non-Javadoc)
	 * @see com.daltevex.slider.range.RangeSliderModel#getCurrentExtent()
	 */
	public double getCurrentExtent() {
		return amount;
	}

	/*
	 * @see com.daltevex.slider.range.RangeSliderModel#getCurrentMinimum()
	 */
	public double getCurrentMinimum() {
		return rangeMin;
	}

	/*
	 * @see com.daltevex.slider.range.RangeSliderModel#getCurrentMaximum()
	 */
	public double getCurrentMaximum() {
		return rangeMax;
	}

	public double getMinimum() {
		return min;
	}

	public double getMaximum() {
		return max;
	}

	public double getExtent() {
		// Absolute span, so it stays positive on an inverted scale.
		return Math.max(min, max) - Math.min(min, max);
	}

	/**
	 * Both thumbs share the scale bounds as their limits.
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

	/*
	 * @see com.daltevex.slider.range.RangeSliderModel#reset(java.lang.Object)
	 */
	public void reset(Object source) {
		double previousRangeMin = this.rangeMin;
		double previousRangeMax = this.rangeMax;

        if (!isInvertedScale()) {
			double tmpRangeMax = getMaximum();
			double tmpRangeMin = getMinimum();
			// When the whole scale is too wide, a window of maxExtent is anchored at the current
			// rangeMin and shifted back if it overshoots. For example, with scale 0..100,
			// maxExtent 30 and rangeMin 80, the window 80..110 overshoots by 10 and becomes
			// 70..100.
			if (tmpRangeMax - tmpRangeMin > getMaximumExtent()) {
				tmpRangeMax = rangeMin + getMaximumExtent();
				tmpRangeMin = rangeMin;
				if (tmpRangeMax > getMaximum()) {
					tmpRangeMin = tmpRangeMin - (tmpRangeMax - getMaximum());
					tmpRangeMax = getMaximum();
				}
			}
			amount = Math.max(tmpRangeMin, tmpRangeMax) - Math.min(tmpRangeMin, tmpRangeMax);
	
			rangeMax = tmpRangeMax;
			this.rangeMin = tmpRangeMin;

			// Listeners hear of a reset only if either end actually moved.
			if (this.rangeMin != previousRangeMin || this.rangeMax != previousRangeMax) {
				RangeSliderEvent eventRange =
					new RangeSliderEvent(
						this,
						source,
						this.rangeMin,
						this.rangeMax,
						previousRangeMin,
						previousRangeMax);
		
				notifySliderChanged(eventRange);
			}
        } else {
			double tmpRangeMax = getMaximum();
			double tmpRangeMin = getMinimum();
			// Mirrors the normal case for a scale running downward. With min 100, max 0, maxExtent
			// 30 and rangeMin 80, tmpMin becomes 110 and exceeds 100 by 10, so the selection
			// becomes 100 down to 70.
			if (tmpRangeMin - tmpRangeMax > getMaximumExtent()) {
				tmpRangeMax = rangeMin;
				tmpRangeMin = rangeMin + getMaximumExtent();
				if (tmpRangeMin > getMinimum()) {
					tmpRangeMax = tmpRangeMax - (tmpRangeMin - getMinimum());
					tmpRangeMin = getMinimum();
				}
			}
			amount = Math.max(tmpRangeMin, tmpRangeMax) - Math.min(tmpRangeMin, tmpRangeMax);
	
			rangeMax = tmpRangeMax;
			this.rangeMin = tmpRangeMin;

			if (this.rangeMin != previousRangeMin || this.rangeMax != previousRangeMax) {
				RangeSliderEvent eventRange =
					new RangeSliderEvent(
						this,
						source,
						this.rangeMin,
						this.rangeMax,
						previousRangeMin,
						previousRangeMax);
		
				notifySliderChanged(eventRange);
			}
        	
        }
	}

	/*
	 * @see com.daltevex.slider.range.RangeSliderModel#getMaximumExtent()
	 */
	public double getMaximumExtent() {
		return maxExtent;
	}

	/*
	 * @see com.daltevex.slider.range.RangeSliderModel#getMinimumExtent()
	 */
	public double getMinimumExtent() {
		return minExtent;
	}

	public void addSliderListener(RangeSliderListener rangeSliderListener) {
		sliderListeners.addElement(rangeSliderListener);
	}

	public void removeSliderListener(RangeSliderListener rangeSliderListener) {
		sliderListeners.removeElement(rangeSliderListener);		
	}

	private void notifySliderChanged(RangeSliderEvent eventRange) {
		// Listeners are called synchronously on the caller's thread, in registration order.
		for (Enumeration enumeration = sliderListeners.elements();
			enumeration.hasMoreElements();
			) {
			((RangeSliderListener) enumeration.nextElement())
				.sliderChanged(eventRange);
		}
	}

	private void notifySliderScaleChanged(RangeSliderEvent eventRange) {
		for (Enumeration enumeration = sliderListeners.elements();
			enumeration.hasMoreElements();
			) {
			((RangeSliderListener) enumeration.nextElement())
				.sliderScaleChanged(eventRange);
		}
	}
	
	@Override
	public String toString() {
	    return getClass().getName() + "[rangeMin=" + rangeMin + ",rangeMax=" + rangeMax + ",amount=" + amount + ",min=" + min + ",max=" + max + "]";
	}

    public boolean isInvertedScale() {
        // Equal min and max count as not inverted.
        if (min>max)
            return true;

        return false;
    }
}
