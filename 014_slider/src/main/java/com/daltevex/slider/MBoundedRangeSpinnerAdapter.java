/*
 * Lets a Swing spinner edit one end of an MBoundedRangeModel's range, either the start value or
 * the end value (value plus extent), chosen once by Type. Edits are clamped to the model's bounds
 * before they are written, and any model change fires the spinner's change event so the spinner
 * shows values set elsewhere. Next and previous values snap to a grid of stepSize.
 */
package com.daltevex.slider;

import javax.swing.SpinnerNumberModel;

public class MBoundedRangeSpinnerAdapter extends SpinnerNumberModel {
	public enum Type {StartValue, EndValue}

	final private MBoundedRangeModel boundedRangeModel;
	final private double stepSize;
	final private Type type;

	public MBoundedRangeSpinnerAdapter(MBoundedRangeModel boundedRangeModel) {
		this(boundedRangeModel, 1);
	}

	public MBoundedRangeSpinnerAdapter(MBoundedRangeModel boundedRangeModel, double stepSize) {
		this(boundedRangeModel, stepSize, Type.StartValue);
	}

	public MBoundedRangeSpinnerAdapter(MBoundedRangeModel boundedRangeModel, double stepSize, Type type) {
		this.boundedRangeModel = boundedRangeModel;
		this.stepSize = stepSize;
		this.type = type;
		// Fires for every model change, including those this adapter makes itself through
		// setValue.
		boundedRangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
			public void boundedRangeChanged(MBoundedRangeEvent event) {
				fireStateChanged();
			}
		});	
	}
	
	private Object getSelf() {
		return this;
	}

	public Object getValue() {

		switch (type) {
			case StartValue:
				return new Double(boundedRangeModel.getValue());

			case EndValue:
				return new Double(boundedRangeModel.getValue() + boundedRangeModel.getExtent());
		}
		// Both enum constants return above; this return satisfies the compiler.
		return null;
	}

	public void setValue(Object value) {
		if (value instanceof Number) {
			double newValue = 0;
			double newExtent = 0;
			// Moving the start keeps the extent, so the whole range shifts; moving the end keeps
			// the start and changes only the extent.
			switch (type) {
				case StartValue:
					newValue = ((Number)value).doubleValue();
					newExtent = boundedRangeModel.getExtent();
					break;

				case EndValue:
					newValue = boundedRangeModel.getValue();
					newExtent = ((Number)value).doubleValue() - boundedRangeModel.getValue();
					break;
			}

			// Clamps in order: the start into the bounds, the extent to at least 0, then the end
			// back to the maximum. With bounds 0 to 100, value 90 and extent 20, a new start of 95
			// gives extent 5.
			if (newValue < boundedRangeModel.getMinimum()) {
				newValue = boundedRangeModel.getMinimum();
			}
			if (newValue > boundedRangeModel.getMaximum()) {
				newValue = boundedRangeModel.getMaximum();
			}

			if (newExtent < 0) {
				newExtent = 0;
			}

			if (newValue + newExtent > boundedRangeModel.getMaximum()) {
				newExtent = boundedRangeModel.getMaximum() - newValue;
			}

			boundedRangeModel.setValue(getSelf(), newValue, newExtent);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public Comparable getMinimum() {
		return new Double(boundedRangeModel.getMinimum());
	}

	public Comparable getMaximum() {
		return new Double(boundedRangeModel.getMaximum());
	}

	public Object getNextValue() {
		switch (type) {
			case StartValue:
				double value = boundedRangeModel.getValue();
				return getNext(value);

			case EndValue:
				value = boundedRangeModel.getValue() + boundedRangeModel.getExtent();
				return getNext(value);
		}
		return null;
	}

	public Object getPreviousValue() {
		switch (type) {
			case StartValue:
				double value = boundedRangeModel.getValue();
				return getPrevious(value);

			case EndValue:
				value = boundedRangeModel.getValue() + boundedRangeModel.getExtent();
				return getPrevious(value);
		}
		return null;
	}

	private Object getNext(double value) {
		// Snaps down to the step grid and adds one step, capped at the maximum: step 5 turns 12
		// into 15, and with maximum 100 turns 97 into 100.
		double roundValue =  Math.floor(value / stepSize) * stepSize;
		if (roundValue <= boundedRangeModel.getMaximum() - stepSize) {
			return new Double(roundValue + stepSize);
		} else {
			return new Double(boundedRangeModel.getMaximum());
		}
	}

	private Object getPrevious(double value) {
		// Snaps up to the grid and takes one step off, floored at the minimum: step 5 turns 12
		// into 10.
		double value2 = Math.ceil(value / stepSize) * stepSize;
		if (value2 >= boundedRangeModel.getMinimum() + stepSize) {
			return new Double(value2 - stepSize);
		} else {
			return new Double(boundedRangeModel.getMinimum());
		}
	}


}
