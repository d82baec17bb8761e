package com.daltevex.util.range;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A simple implementation of a {@link MBoundedRangeModel}.
 */
public class SimpleBoundedRangeModel implements MBoundedRangeModel {

    /**
     * The current value of the model.
     */
    private double value;

    /**
     * The values range specified by the model starting at <code>value</code>.
     */
    private double extent;

    /**
     * The minimum value of the model.
     */
    private double minimum;

    /**
     * The maximum value of the model.
     */
    private double maximum;

    /**
     * The list of objects that are interested in changes of this model.
     */
    private final List<MBoundedRangeListener> listeners;

    /**
     * Constructs a new {@link SimpleBoundedRangeModel} object with an extent of 0.
     * @param value The initial value.
     * @param minimum The minimum value.
     * @param maximum The maximum value.
     */
    public SimpleBoundedRangeModel(double value, double minimum, double maximum) {
        this(value, 0, minimum, maximum);
    }

    /**
     * Constructs a new {@link SimpleBoundedRangeModel} object.
     * @param value The initial value.
     * @param extent The range width.
     * @param minimum The minimum value.
     * @param maximum The maximum value.
     */
    public SimpleBoundedRangeModel(double value, double extent, double minimum, double maximum) {
        this.value = value;
        this.extent = extent;
        this.minimum = minimum;
        this.maximum = maximum;

        listeners = new CopyOnWriteArrayList<MBoundedRangeListener>();
    }

    public double getValue() {
        return value;
    }

    public void setValue(Object source, double value) {
        if (this.value != value) {
            double previousValue = this.value;
            this.value = value;
            notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.ValueExtent, previousValue));
        }
    }

    public void setValue(Object source, double value, double extent) {
        setValue(source, value, extent, true);
    }

    public void setValue(Object source, double value, double extent, boolean notify) {
        if (this.value != value || this.extent != extent) {
            double previousValue = this.value;
            this.value = value;
            this.extent = extent;
            if (notify) {
                notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.ValueExtent, previousValue));
            }
        }
    }

    public double getExtent() {
        return extent;
    }

    public void setExtent(Object source, double extent) {
        if (this.extent != extent) {
            double previousValue = this.value;
            this.extent = extent;
            notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.ValueExtent, previousValue));
        }
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMinMax(Object source, double minimum, double maximum) {
        if (this.minimum != minimum || this.maximum != maximum) {
            double previousValue = this.value;
            this.minimum = minimum;
            this.maximum = maximum;
            notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.MinMax, previousValue));
        }
    }

    public void setMinimum(Object source, double minimum) {
        if (this.minimum != minimum) {
            double previousValue = this.value;
            this.minimum = minimum;
            notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.MinMax, previousValue));
        }
    }

    public void setMaximum(Object source, double maximum) {
        if (this.maximum != maximum) {
            double previousValue = this.value;
            this.maximum = maximum;
            notifyDoubleBoundedRangeChanged(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.MinMax, previousValue));
        }
    }

    public void addBoundedRangeListener(MBoundedRangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void addWeakBoundedRangeListener(MBoundedRangeListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakMBoundedRangeListener(listener));
        }
    }

    public void removeBoundedRangeListener(MBoundedRangeListener listener) {
        synchronized (listeners) {
            if (!listeners.remove(listener)) {
                for (MBoundedRangeListener l : listeners) {
                    if (l instanceof WeakMBoundedRangeListener && ((WeakMBoundedRangeListener) l).l_ref.get() == listener) {
                        listeners.remove(l);
                        break;
                    }
                }
            }
        }
    }

    private void notifyDoubleBoundedRangeChanged(MBoundedRangeEvent event) {
        for (MBoundedRangeListener listener : listeners) {
            listener.boundedRangeChanged(event);
        }
    }

    /**
     *  Clones this object.
     *  @return A new model with the same value, extent, minimum and maximum, without listeners.
     */
    public MBoundedRangeModel clone() {
        return new SimpleBoundedRangeModel(value, extent, minimum, maximum);
    }

    /**
     * Creates a string for debugging purposes.
     * @return The string representation of the object.
     */
    public String toString() {
        return getClass().getName() +
               "[minimum=" + minimum +
               ",maximum=" + maximum +
               ",value=" + value +
               ",extent=" + extent +
               "]";
    }

    private class WeakMBoundedRangeListener implements MBoundedRangeListener {

        private final WeakReference<MBoundedRangeListener> l_ref;

        public WeakMBoundedRangeListener(MBoundedRangeListener listener) {
            l_ref = new WeakReference<MBoundedRangeListener>(listener);
        }

        public void boundedRangeChanged(MBoundedRangeEvent event) {
            MBoundedRangeListener l = l_ref.get();
            if (l != null) {
                l.boundedRangeChanged(event);
            }
            else {
                removeBoundedRangeListener(this);
            }
        }

    }

}
