/*
 * Holds one bounded-range change: the object that made it, the model it happened on and a previous
 * value, all fixed at construction and only read back afterwards.
 */
package com.daltevex.slider;

public class MBoundedRangeEvent {
    private final Object source;
    private final MBoundedRangeModel model;
    private final double previousValue;

    public MBoundedRangeEvent(Object source, MBoundedRangeModel model, double previousValue) {
        this.source = source;
        this.model = model;
        this.previousValue = previousValue;
    }


    public Object getSource() {
        return source;
    }

    public MBoundedRangeModel getModel() {
        return model;
    }

    public double getPreviousValue() {
        return previousValue;
    }

    /**
     * Prints all three fields, relying on the source's and model's own toString.
     */
    public String toString() {
        return getClass().getName() + "[source=" + source + ",model=" + model + ",previousValue=" + previousValue + "]";
    }
}
