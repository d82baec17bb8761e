/*
 * Holds a start value, an extent, a minimum and a maximum as plain fields with no checks between
 * them, so a minimum above the maximum, or a range beyond the bounds, is stored as given. Each
 * setter changes its fields and, only if some value differs, sends one MBoundedRangeEvent to every
 * listener with the caller's source and the value held before the call.
 */
package com.daltevex.slider;

import java.util.Vector;

/**
 * The simple implementation of the MBoundedRangeModel interface.
 *
 */

public class SimpleBoundedRangeModel implements MBoundedRangeModel {
	private double value;
	private double extent;
	private double minimum;
	private double maximum;

	/**
	 * Vector keeps insertion order and allows the same listener twice, which then receives each
	 * event twice; removeElement drops one occurrence.
	 */
	private final Vector listeners;

	/**
	 * SimpleBoundedRangeModel constructor.
	 *
	 * @param initialValue  double
	 * @param minimum  double
	 * @param maximum  double
	 */
	public SimpleBoundedRangeModel(double initialValue, double minimum, double maximum)  {
		// Starts with an extent of 0, so the range is a single point.
		this(initialValue, 0, minimum, maximum);
	}

	/**
	 * SimpleBoundedRangeModel constructor.
	 *
	 * @param initialValue  double
	 * @param extent  double
	 * @param minimum  double
	 * @param maximum  double
	 */
	public SimpleBoundedRangeModel(double initialValue, double extent, double minimum, double maximum)  {
		this.value = initialValue;
		this.extent = extent;
		this.minimum = minimum;
		this.maximum = maximum;
		listeners = new Vector();
	}

	public double getValue() {
		return value;
	}

	public void setValue(Object source, double newValue) {
		// Exact double comparison: setting the same value again sends no event.
		if (value != newValue) {
			double previousValue = value;
			value = newValue;
			notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, previousValue));
		}
	}

	public void setValue(Object source, double newValue, double newExtent) {
		if ((value != newValue) || (extent != newExtent)) {
			double previousValue = value;
			value = newValue;
			extent = newExtent;
			notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, previousValue));
		}
	}


	public double getExtent() {
		return extent;
	}

	public void setExtent(Object source, double newExtent) {
		if (extent != newExtent) {
			// Extent and bound changes also report the value, which they leave unchanged, as the
			// previous value.
			double previousValue = value;
			extent = newExtent;
			notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, previousValue));
		}
	}

	public double getMinimum() {
		return minimum;
	}

	public double getMaximum() {
		return maximum;
	}

	public void setMinMax(Object source, double newMinimum, double newMaximum) {
		if ((minimum != newMinimum) || (maximum != newMaximum)) {
			double previousValue = value;
			minimum = newMinimum;
			maximum = newMaximum;
			notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, previousValue));
		}
	}

	public void setMinimum(Object source, double newMinimum) {
		if (minimum != newMinimum) {
			double previousValue = value;
			minimum = newMinimum;
			notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, previousValue));
		}
	}

	public void setMaximum(Object source, double newMaximum) {
		if (maximum != newMaximum) {
			double previousValue = value;
			maximum = newMaximum;
			notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, previousValue));
		}
	}

	public void addBoundedRangeListener(MBoundedRangeListener boundedRangeListener) {
		listeners.addElement(boundedRangeListener);
	}

	public void removeBoundedRangeListener(MBoundedRangeListener boundedRangeListener) {
		listeners.removeElement(boundedRangeListener);
	}

	private void notifyDoubleBoundedRangeChanged(MBoundedRangeEvent boundedRangeEvent) {
		// Listeners are called synchronously on the calling thread, in the order they were added.
		for (int i=0 ; i<listeners.size() ; i++) {
			MBoundedRangeListener listener = (MBoundedRangeListener)listeners.elementAt(i);
			listener.boundedRangeChanged(boundedRangeEvent);
		}
	}

	public String toString() {
		// Lists all four fields; MBoundedRangeRangeSliderAdapter.toString returns this text when
		// it wraps this model.
		return getClass().getName()+"[minimum="+minimum+",maximum="+maximum+",value="+value+",extent="+extent+"]";
	}
}
