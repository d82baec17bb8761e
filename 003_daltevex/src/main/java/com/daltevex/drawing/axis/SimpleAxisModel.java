package com.daltevex.drawing.axis;

import com.daltevex.drawing.coordinate.CoordinateEvent;
import com.daltevex.drawing.coordinate.CoordinateListener;
import com.daltevex.drawing.coordinate.CoordinateSystemModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A simple straight forward AxisModel implementation.
 * <p>
 */

public class SimpleAxisModel implements AxisModel {

	public SimpleAxisModel() {
	}

	// ------ implementation of AxisModel interface methods --------------

	public double[] getTickValues() {
		return tickValues;
	}

	public int getNumberOfTicks() {
		return tickValues.length;
	}

	/**
	 * Ticks cover only the world Y range. With no coordinate system the tick list is empty.
	 */
	private void computeTickMarks() {
		if (coordinateSystemModel == null) {
			tickValues = new double[0];
			return;
		}

		double minValue = coordinateSystemModel.getWorldMinY();
		double maxValue = coordinateSystemModel.getWorldMaxY();
		double range = maxValue - minValue;
		if (range == 0.0) {
			tickValues = new double[] { minValue };
			return;
		}

		// Aims for about ten ticks. For example, a range of 37 gives 3.7, which rounds up to a
		// step of 5.
		double step_size = roundUpTo_2_5_10(range / 10.0); // preliminary stepsize

		// now "fix" the stepsize so that the first "tick value" is a multiple
		// of the step size itself. This is for kind of beautification reasons
		// (more obvious).
		double start_value = Math.ceil(minValue / step_size) * step_size;
		// Counts ticks up to maxValue inclusive. For example, min -3, max 34 and step 5 give start
		// 0, then 34/5 = 6 (truncated) + 1 = 7 ticks (0 to 30).
		int number_of_values = (int) ((maxValue - start_value) / step_size) + 1;
		tickValues = new double[number_of_values];
		for (int i = 0; i < number_of_values; i++) {
			tickValues[i] = start_value + i * step_size;
		}
	}

	/**
	 * Rounds a positive value up to 1, 2, 5 or 10 times a power of ten. For example, 0.37 has
	 * exponent -1, scales to 3.7, rounds to 5 and returns 0.5.
	 */
	private double roundUpTo_2_5_10(double value) {
		// Fit to an octave: 4.7 => 0.47E1, -4.7 => -0.47E1
		// 1/log(10)
		double _LOG10SCALE = 1.0 / Math.log(10.0);
		// Exponent of the leading digit, so the scaled value lies in [1, 10).
		int exponent = (int) Math.floor(Math.log(value) * _LOG10SCALE);
		value *= Math.pow(10.0, -exponent);

		// Kick up to 2, 5 and 10
		if (value > 5.0) {
			value = 10.0;
		} else if (value > 2.0) {
			value = 5.0;
		} else if (value > 1.0) {
			value = 2.0;
		}
		// else value == 1.0

		// Shift back
		value *= Math.pow(10.0, exponent);
		return value;
	}

	public void setCoordinateSystemModel(CoordinateSystemModel coordinateSystemModel) {

		this.coordinateSystemModel = coordinateSystemModel;

		final AxisModel axis_model = this; // just for references

		this.coordinateSystemModel.addCoordinateListener(new CoordinateListener() {
			// Ticks depend only on the Y range, so X changes are ignored.
			public void xRangeChanged(
					CoordinateEvent e) { // will be called only when horizontal axis has changed
			}

			// Ticks are recomputed before listeners are notified, so they read the new values.
			public void yRangeChanged(CoordinateEvent e) {
				computeTickMarks();
				// The event source here is the anonymous listener, not this model.
				fireRangeChanged(new AxisEvent(this, axis_model));
			}
		});

		// Ticks for the new coordinate system, then one notification so views repaint with them.
		computeTickMarks();
		fireRangeChanged(new AxisEvent(this, axis_model));
	}

	public CoordinateSystemModel getCoordinateSystemModel() {
		return coordinateSystemModel;
	}

	/**
	 * Stores the bounds as given and notifies fullRangeChanged listeners.
	 */
	public void setFullRange(double min, double max) {
		fullRangeMin = min;
		fullRangeMax = max;
		fireFullRangeChanged(new AxisEvent(this, this));
	}

	public double getFullRangeMin() {
		return fullRangeMin;
	}

	public double getFullRangeMax() {
		return fullRangeMax;
	}

	/**
	 * Listeners are notified in registration order.
	 */
	private void fireRangeChanged(AxisEvent event) {
		Enumeration enumeration = axisListeners.elements();
		while (enumeration.hasMoreElements()) {
			AxisListener listener = (AxisListener) enumeration.nextElement();
			listener.rangeChanged(event);
		}
	}

	private void fireFullRangeChanged(AxisEvent event) {
		Enumeration enumeration = axisListeners.elements();
		while (enumeration.hasMoreElements()) {
			AxisListener listener = (AxisListener) enumeration.nextElement();
			listener.fullRangeChanged(event);
		}
	}

	/**
	 * Duplicates are kept, so a listener added twice is notified twice. Removal drops only the
	 * first occurrence.
	 */
	public void addAxisListener(AxisListener listener) {
		axisListeners.addElement(listener);
	}

	public void removeAxisListener(AxisListener listener) {
		axisListeners.removeElement(listener);
	}

	private double[] tickValues = new double[0];

	private CoordinateSystemModel coordinateSystemModel;
	private Vector axisListeners = new Vector();

	private double fullRangeMin;
	private double fullRangeMax;

	private static final boolean debug = false;

}
