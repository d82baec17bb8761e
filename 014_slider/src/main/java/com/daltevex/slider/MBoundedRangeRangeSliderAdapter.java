/*
 * Presents an MBoundedRangeModel, which holds a start value and an extent, as a RangeSliderModel
 * with a lower and an upper value: the lower value is the model value and the upper value is value
 * plus extent. Writes go straight to the wrapped model. The model's change events come back
 * through one registered listener and are re-sent to slider listeners as sliderChanged, while
 * swapping the model sends sliderScaleChanged. Per-thumb limits are held here and fall back to the
 * model's bounds until set, and the allowed extent is the full span divided by a factor.
 */
package com.daltevex.slider;

import com.daltevex.slider.range.RangeSliderEvent;
import com.daltevex.slider.range.RangeSliderListener;
import com.daltevex.slider.range.RangeSliderModel;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Adapter between the MBoundedRangeModel and the RangeSliderModel interface.
 *
 */
public class MBoundedRangeRangeSliderAdapter implements RangeSliderModel {
	/**
	 * The listener below is attached to this model in the constructor and in setBoundedRangeModel;
	 * assigning the field any other way would keep events arriving from the old model.
	 */
	private MBoundedRangeModel boundedRangeModel;
	private double minExtentFactor;
	private double maxExtentFactor;
	private double lowerMinimumValue;
	private double lowerMaximumValue;
	private double upperMinimumValue;
	private double upperMaximumValue;
	/**
	 * Each flag chooses between its stored limit and the model's bound. The value setters below
	 * turn their flag on, and the set...Enabled methods can turn it off again while the stored
	 * value is kept.
	 */
	private boolean lowerMinimumEnabled = false;
	private boolean lowerMaximumEnabled = false;
	private boolean upperMinimumEnabled = false;
	private boolean upperMaximumEnabled = false;
	private Vector sliderListeners;

	/**
	 * Forwards every model change as sliderChanged, carrying the model event's source, the current
	 * lower and upper values, and 0 for the previous pair.
	 */
	private MBoundedRangeListener listener = new MBoundedRangeListener() {
		public void boundedRangeChanged(MBoundedRangeEvent boundedRangeEvent) {
			notifySliderChanged(new RangeSliderEvent(getSelf(), boundedRangeEvent.getSource(), getCurrentMinimum(), getCurrentMaximum(), 0, 0));
		}
	};

	public MBoundedRangeRangeSliderAdapter(MBoundedRangeModel boundedRangeModel) {
		// Factors 0 and 1 mean no minimum extent and a maximum extent equal to the whole span.
		this(boundedRangeModel, 0, 1);
	}

	public MBoundedRangeRangeSliderAdapter(MBoundedRangeModel boundedRangeModel, double minExtentFactor, double maxExtentFactor) {
		this.boundedRangeModel = boundedRangeModel;
		this.minExtentFactor = minExtentFactor;
		this.maxExtentFactor = maxExtentFactor;
		boundedRangeModel.addBoundedRangeListener(listener);
		sliderListeners = new Vector();
	}

	private RangeSliderModel getSelf() {
		return this;
	}

	/**
	 * Converts the pair to a start plus a length: lower 20 and upper 50 store value 20 and extent
	 * 30.
	 */
	public void setValues(Object source, double newLowerValue, double newUpperValue) {
		boundedRangeModel.setValue(source, newLowerValue, newUpperValue-newLowerValue);
	}

	public double getCurrentExtent() {
		return boundedRangeModel.getExtent();
	}

	public double getCurrentMinimum() {
		return boundedRangeModel.getValue();
	}

	public double getCurrentMaximum() {
		return boundedRangeModel.getValue() + boundedRangeModel.getExtent();
	}

	public double getMinimum() {
		return boundedRangeModel.getMinimum();
	}

	public double getMaximum() {
		return boundedRangeModel.getMaximum();
	}

	public void setMinMax(Object source, double newMinimum, double newMaximum) {
		boundedRangeModel.setMinMax(source, newMinimum, newMaximum);
	}

	public void setMinimum(Object source, double newMinimum) {
		boundedRangeModel.setMinimum(source, newMinimum);
	}

	public void setMaximum(Object source, double newMaximum) {
		boundedRangeModel.setMaximum(source, newMaximum);
	}

	/**
	 * Unlike getCurrentExtent, which is the selected length, this is the whole scale taken
	 * positive: bounds 100 to 0 give 100, the same as bounds 0 to 100.
	 */
	public double getExtent() {
		return Math.max(getMinimum(), getMaximum()) - Math.min(getMinimum(), getMaximum());
	}

	/**
	 * Without a stored limit the lower thumb may go down to the model minimum; the other three
	 * limit getters follow the same rule with their own bound.
	 */
	public double getLowerMinimumValue() {
		if (lowerMinimumEnabled) {
			return lowerMinimumValue;
		} else {
			return getMinimum();
		}
	}

	public void setLowerMinimumValue(double lowerMinimumValue) {
		this.lowerMinimumValue = lowerMinimumValue;
		lowerMinimumEnabled = true;
	}

	public double getLowerMaximumValue() {
		if (lowerMaximumEnabled) {
			return lowerMaximumValue;
		} else {
			return getMaximum();
		}
	}

	public void setLowerMaximumValue(double lowerMaximumValue) {
		this.lowerMaximumValue = lowerMaximumValue;
		lowerMaximumEnabled = true;
	}

	public double getUpperMinimumValue() {
		if (upperMinimumEnabled) {
			return upperMinimumValue;
		} else {
			return getMinimum();
		}
	}

	public void setUpperMinimumValue(double upperMinimumValue) {
		this.upperMinimumValue = upperMinimumValue;
		upperMinimumEnabled = true;
	}

	public double getUpperMaximumValue() {
		if (upperMaximumEnabled) {
			return upperMaximumValue;
		} else {
			return getMaximum();
		}
	}

	public void setUpperMaximumValue(double upperMaximumValue) {
		this.upperMaximumValue = upperMaximumValue;
		upperMaximumEnabled = true;
	}

	public void setLowerMinimumEnabled(boolean lowerMinimumEnabled) {
		this.lowerMinimumEnabled = lowerMinimumEnabled;
	}

	public void setLowerMaximumEnabled(boolean lowerMaximumEnabled) {
		this.lowerMaximumEnabled = lowerMaximumEnabled;
	}

	public void setUpperMinimumEnabled(boolean upperMinimumEnabled) {
		this.upperMinimumEnabled = upperMinimumEnabled;
	}

	public void setUpperMaximumEnabled(boolean upperMaximumEnabled) {
		this.upperMaximumEnabled = upperMaximumEnabled;
	}

	public void reset(Object source) {
		// Delegates to the current strategy; the source argument is not passed on.
		resetStrategy.reset();
	}

	/**
	 * A factor of 0 means no limit. Otherwise the full span, taken positive also on an inverted
	 * scale, is divided by the factor: minimum 0, maximum 100 and factor 4 give 25.
	 */
	public double getMaximumExtent() {
		if (maxExtentFactor == 0) {
			return Double.MAX_VALUE;
		} else {
			return getExtent() / maxExtentFactor;
		}
	}

	/**
	 * A factor of 0 gives no lower limit; otherwise the span is divided by the factor, so span 100
	 * and factor 10 give 10.
	 */
	public double getMinimumExtent() {
		if (minExtentFactor == 0) {
			return 0;
		} else {
			return getExtent() / minExtentFactor;
		}
	}

	public void setBoundedRangeModel(MBoundedRangeModel newBoundedRangeModel) {
		final MBoundedRangeModel previousBoundedRangeModel = boundedRangeModel;
		if (boundedRangeModel != null) {
			boundedRangeModel.removeBoundedRangeListener(listener);
		}

		boundedRangeModel = newBoundedRangeModel;
		if (boundedRangeModel != null) {
			RangeSliderEvent eventRange = new RangeSliderEvent(this, this, newBoundedRangeModel.getMinimum(), newBoundedRangeModel.getMaximum(), previousBoundedRangeModel.getMinimum(), previousBoundedRangeModel.getMaximum());
			// The listener is attached before the slider listeners are told, so values a slider
			// sets while handling the scale change already come back as events from the new model.
			boundedRangeModel.addBoundedRangeListener(listener);
			notifySliderScaleChanged(eventRange);
		} else {
			// By this point the old listener has been removed and the field holds null.
			throw new RuntimeException("Debug: Null range model");
		}
	}

	public void addSliderListener(RangeSliderListener rangeSliderListener) {
		sliderListeners.addElement(rangeSliderListener);
	}

	public void removeSliderListener(RangeSliderListener rangeSliderListener) {
		sliderListeners.removeElement(rangeSliderListener);
	}

	private void notifySliderChanged(RangeSliderEvent eventRange) {
		Enumeration enumeration = sliderListeners.elements();
		while (enumeration.hasMoreElements()) {
			RangeSliderListener rangeListener = (RangeSliderListener)enumeration.nextElement();
			rangeListener.sliderChanged(eventRange);
		}
	}

	private void notifySliderScaleChanged(RangeSliderEvent eventRange) {
		Enumeration enumeration = sliderListeners.elements();
		while (enumeration.hasMoreElements()) {
			RangeSliderListener rangeListener = (RangeSliderListener)enumeration.nextElement();
			rangeListener.sliderScaleChanged(eventRange);
		}
	}

    public String toString() {
        return boundedRangeModel.toString();
    }

    public boolean isInvertedScale() {
        // A minimum larger than the maximum marks a scale that runs backwards; equal bounds count
        // as not inverted.
        if (boundedRangeModel.getMinimum()>boundedRangeModel.getMaximum()) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * The strategy that will be called upon reset.
	 */
	private ResetStrategy resetStrategy = new ResetStrategy() {
		public void reset() {
			// Selects the whole scale, so the extent becomes maximum minus minimum; the strategy
			// object itself is passed as the event source.
			setValues(this, boundedRangeModel.getMinimum(), boundedRangeModel.getMaximum());
		}
	};

	public void setResetStrategy(ResetStrategy resetStrategy) {
		this.resetStrategy = resetStrategy;
	}

	/**
	 * Defines how the range slider has to reset its state.
	 */
	public interface ResetStrategy {
		void reset();
	}

}
