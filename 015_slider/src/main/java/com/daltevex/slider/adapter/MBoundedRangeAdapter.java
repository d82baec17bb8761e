/*
 * Adapts a double-valued MBoundedRangeModel to Swing's int BoundedRangeModel, so a JSlider or
 * JScrollBar can drive it. Every int is the model value times a multiplier that maps the model's
 * span onto 1000 steps, and each setter divides by it again. Each event from the wrapped model is
 * passed on to Swing change listeners as one reused ChangeEvent. While the view reports adjusting
 * and continuous update is off, requested values are only recorded, and the last one is applied
 * when adjusting ends.
 */
package com.daltevex.slider.adapter;

import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class MBoundedRangeAdapter implements BoundedRangeModel {
    private final MBoundedRangeModel boundedRangeModel;
    private final EventListenerList listenerList;

    public MBoundedRangeAdapter(final MBoundedRangeModel boundedRangeModel) {
        this.boundedRangeModel = boundedRangeModel;
        listenerList = new EventListenerList();
        // Each event from the wrapped model reaches the Swing listeners, whatever the source of
        // the change.
        boundedRangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                fireStateChanged();
            }
        });
    }

    public int getMinimum() {
        // The cast truncates toward zero; the int minimum is not 0 but the model minimum times the
        // multiplier, e.g. 1000 for a range of 10 to 20.
        return (int)(boundedRangeModel.getMinimum() * getMultiplier());
    }

    public void setMinimum(int newMinimum) {
        // The int is divided by the multiplier from before the change; the new bound then changes
        // the multiplier for every later getter.
        boundedRangeModel.setMinimum(this, (double)newMinimum / getMultiplier());
    }

    public int getMaximum() {
        return (int)(boundedRangeModel.getMaximum() * getMultiplier());
    }

     public void setMaximum(int newMaximum) {
        boundedRangeModel.setMaximum(this, (double)newMaximum / getMultiplier());
    }

    public int getValue() {
        return (int)(boundedRangeModel.getValue() * getMultiplier());
    }

    public void setValue(int newValue) {
        // Recorded even when the model is left alone, so the value can be applied once adjusting
        // ends.
        adjustingValue = newValue;
        if (!isAdjusting || continuousUpdate) {
            // Example: range 0 to 50 gives multiplier 20, so 1100 becomes 55 and is clamped to 50.
            double value = (double)newValue / getMultiplier();
            if (value < boundedRangeModel.getMinimum()) {
                value = boundedRangeModel.getMinimum();
            }
            if (value > boundedRangeModel.getMaximum()) {
                value = boundedRangeModel.getMaximum();
            }
            boundedRangeModel.setValue(this, value);
        }
    }

    public void setValueIsAdjusting(boolean b) {
        if (isAdjusting != b) {
            // Set before the call below, so that setValue sees adjusting off and writes to the
            // model instead of only recording again.
            isAdjusting = b;
            if (b) {
                // Until a drag requests a value, releasing leaves the model as it is.
                adjustingValue = getValue();
            } else if (adjustingValue != getValue()) {
                // When adjusting ends, the last requested value is applied.
                setValue(adjustingValue);
            }
        }
    }

    public boolean getValueIsAdjusting() {
        return isAdjusting;
    }

    public int getExtent() {
        return (int)(boundedRangeModel.getExtent() * getMultiplier());
    }

    public void setExtent(int newExtent) {
        boundedRangeModel.setExtent(this, (double)newExtent / getMultiplier());
    }

    public void setRangeProperties(int newValue, int newExtent, int newMinimum, int newMaximum, boolean adjusting) {
        // All arguments are converted with the multiplier in effect when the call is made, and the
        // value is clamped against the new bounds.
        double multiplier = getMultiplier();
        double minimum = (double)newMinimum / multiplier;
        double maximum = (double)newMaximum / multiplier;
        double value = (double)newValue / multiplier;
        boundedRangeModel.setMinimum(this, minimum);
        boundedRangeModel.setMaximum(this, maximum);
        // The bounds and extent are set before the value, so the clamping below uses the new
        // bounds.
        boundedRangeModel.setExtent(this, (double)newExtent / multiplier);
        if (value < minimum) {
            value = minimum;
        }
        if (value > maximum) {
            value = maximum;
        }
        // Stored in the scale of the new bounds, since the multiplier is read again after they
        // were set.
        adjustingValue = (int)(value * getMultiplier());
        if (!isAdjusting || continuousUpdate) {
            boundedRangeModel.setValue(this, value);
        }
        // Called last, so ending the adjustment here applies the clamped value if the model still
        // differs from it.
        setValueIsAdjusting(adjusting);
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    public static void setContinuousUpdate(boolean continuousUpdate) {
        // Static, so the setting holds for every adapter at once.
        MBoundedRangeAdapter.continuousUpdate = continuousUpdate;
    }

    public static boolean isContinuousUpdate() {
        return continuousUpdate;
    }

    // Scales the model range onto 1000 integer steps
    private double getMultiplier() {
        // Example: a range of 10 to 20 gives 100, so 12.5 is shown as 1250 and the bounds as 1000
        // and 2000.
        return 1000. / (boundedRangeModel.getMaximum() - boundedRangeModel.getMinimum());
    }

    private void fireStateChanged() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) {
                    // Created once and reused for all later notifications, since its only content
                    // is this adapter as source.
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

    public String toString() {
        return getClass().getName() + "[" + boundedRangeModel + "]";
    }

    private ChangeEvent changeEvent = null;
    private boolean isAdjusting = false;
    /**
     * The last value requested in the int scale, applied by setValueIsAdjusting(false) when it
     * differs from the model.
     */
    private int adjustingValue;

    /**
     *     If true then MBoundedRangeAdapter updates its value when the JSlider or JScrollBar is being modified
     *     otherwise the value is only updated when the thumb is released.
     */
    private static boolean continuousUpdate = true;
}
