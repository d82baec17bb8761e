/*
 * Lets a JSpinner edit one end of a range held in an MBoundedRangeModel: the StartValue type shows
 * and sets the range's value, the EndValue type its value plus extent. Value, minimum and maximum
 * are read from the model on each call, and writes are clamped and sent back with the adapter as
 * source. A listener on the model fires the spinner's change event, and the updating flag blocks
 * setValue while that event is delivered, so the spinner's echo does not write back into the
 * model. Next and previous values snap to multiples of the step size, which is derived from the
 * range's magnitude when none is set.
 */
package com.daltevex.slider.adapter;

import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

import javax.swing.SpinnerNumberModel;

public class MBoundedRangeSpinnerAdapter extends SpinnerNumberModel {

    public enum Type {StartValue, EndValue}

    private MBoundedRangeModel boundedRangeModel;

    private Number stepSize;

    private boolean updating = false;

    private Type type;

    public MBoundedRangeSpinnerAdapter(MBoundedRangeModel boundedRangeModel) {
        this (boundedRangeModel, null);
    }

    public MBoundedRangeSpinnerAdapter(MBoundedRangeModel boundedRangeModel, Number stepSize) {
        this (boundedRangeModel, stepSize, Type.StartValue);
    }

    public MBoundedRangeSpinnerAdapter(Number stepSize, Type type) {
        this.stepSize = stepSize;
        this.type = type;
    }

    /**
     * Chaining through the (stepSize, type) constructor runs the field initializers first, so
     * listener already exists when setBoundedRangeModel registers it here.
     */
    public MBoundedRangeSpinnerAdapter(MBoundedRangeModel boundedRangeModel, Number stepSize, Type type) {
        this (stepSize, type);
        this.boundedRangeModel = boundedRangeModel;
        setBoundedRangeModel(boundedRangeModel);
    }

    private Object getSelf() {
        return this;
    }

    public Object getValue() {
        if (boundedRangeModel != null)
            switch (type) {
                case StartValue:
                    return new java.lang.Double(boundedRangeModel.getValue());
                case EndValue:
                    return new java.lang.Double(boundedRangeModel.getValue() + boundedRangeModel.getExtent());
            }
        // Null when no model has been bound, as after the (stepSize, type) constructor.
        return null;
    }

    public void setValue(Object value) {
        if (!updating) {
            if (value instanceof Number) {
                double newValue = 0d;
                double newExtent = 0d;
                switch (type) {
                    case StartValue:
                        newValue = ((Number)value).doubleValue();
                        // The end stays fixed: with value 10 and extent 5 (end 15), setting the
                        // start to 12 gives extent 3.
                        newExtent = boundedRangeModel.getValue() + boundedRangeModel.getExtent() - newValue;
                        break;
                    case EndValue:
                        newValue = boundedRangeModel.getValue();
                        newExtent = ((Number) value).doubleValue() - newValue;
                        break;
                }
                // Clamp the start into [minimum, maximum], force a non-negative extent, then trim
                // the extent so the end does not pass the maximum.
                if (newValue < boundedRangeModel.getMinimum())
                    newValue = boundedRangeModel.getMinimum();
                if (newValue > boundedRangeModel.getMaximum())
                    newValue = boundedRangeModel.getMaximum();
                if (newExtent < 0)
                    newExtent = 0;
                if (newValue + newExtent > boundedRangeModel.getMaximum())
                    newExtent = boundedRangeModel.getMaximum() - newValue;
                boundedRangeModel.setValue(getSelf(), newValue, newExtent);
            } else
                throw new IllegalArgumentException();
        }
    }

    public Number getStepSize() {
        if (stepSize != null)
            return stepSize;
        else {
            // Derive a step from the order of magnitude of the range
            double range = boundedRangeModel.getMaximum() - boundedRangeModel.getMinimum();
            // The cast truncates toward zero: a range of 250 gives log10 ≈ 2.4, p = 2 and a step
            // of 10^2 / 100 = 1.0; a range of 50 gives p = 1 and a step of 0.1.
            int p = (int) Math.log10(range);
            return (Number) (Math.pow(10, p) / 100.0);
        }
    }

    public void setStepSize(Number stepSize) {
        // Kept as a boxed Double so getStepSize returns it instead of deriving one, and also
        // passed on to SpinnerNumberModel.
        this.stepSize = stepSize.doubleValue();
        super.setStepSize(stepSize);
    }

    public Comparable getMinimum() {
        return new java.lang.Double(boundedRangeModel.getMinimum());
    }

    public Comparable getMaximum() {
        return new java.lang.Double(boundedRangeModel.getMaximum());
    }

    public Object getNextValue() {
        if (boundedRangeModel != null)
            switch (type) {
                case StartValue: {
                    double value = boundedRangeModel.getValue();
                    return getNext(value);
                } case EndValue: {
                    double value = boundedRangeModel.getValue() + boundedRangeModel.getExtent();
                    return getNext(value);
                }
            }
        return null;
    }

    public Object getPreviousValue() {
        if (boundedRangeModel != null)
            switch (type) {
                case StartValue: {
                    double value = boundedRangeModel.getValue();
                    return getPrevious(value);
                } case EndValue: {
                    double value = boundedRangeModel.getValue() + boundedRangeModel.getExtent();
                    return getPrevious(value);
                }
            }
        return null;
    }

    private Object getNext(double value) {
        // Rounds to the nearest step multiple before stepping: with step 1, a value of 3.4 gives
        // 4.0 and 3.6 gives 5.0; a result past the maximum is replaced by the maximum.
        double roundValue = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        if (roundValue + getStepSize().doubleValue() <= boundedRangeModel.getMaximum())
            return roundValue + getStepSize().doubleValue();
        else
            return new java.lang.Double(boundedRangeModel.getMaximum());
    }

    private Object getPrevious(double value) {
        double roundValue = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        // Mirrors getNext downward; any result at or below the minimum is replaced by the minimum.
        if (roundValue - getStepSize().doubleValue() > boundedRangeModel.getMinimum())
            return roundValue - getStepSize().doubleValue();
        else
            return new java.lang.Double(boundedRangeModel.getMinimum());
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * While fireStateChanged runs, updating is true, so setValue calls made by the spinner's
     * listeners are ignored; the flag is cleared afterward in every case.
     */
    final MBoundedRangeListener listener = new MBoundedRangeListener() {
        public void boundedRangeChanged(MBoundedRangeEvent event) {
            if (!updating) {
                updating = true;
                fireStateChanged();
            }
            updating = false;
        }
    };

    /**
     * Moves the listener from the previous model to the new one and fires a change so the spinner
     * redisplays from the new model.
     */
    public void setBoundedRangeModel(MBoundedRangeModel boundedRangeModel) {
        if (this.boundedRangeModel != null) {
            this.boundedRangeModel.removeBoundedRangeListener(listener);
        }
        this.boundedRangeModel = boundedRangeModel;
        boundedRangeModel.addBoundedRangeListener(listener);
        fireStateChanged();
    }
}
