package com.daltevex.util.range;

/**
 * {@link MBoundedRangeEvent} signals changes in the range model.
 */
public class MBoundedRangeEvent {

    /**
     * An enumaration of attributes of the model of a bounded range that can be changed.
     */
    public enum What {
        /**
         * Minimum and maximum value of the model have changed.
         */
        MinMax,

        /**
         * Value or extent of the model have changed.
         */
        ValueExtent
    }

    /**
     * Determines what of the model has changed.
     */
    private final What what;
    
    private final Object source;
    private final MBoundedRangeModel model;
    private final double previousValue;

    /**
     * Constructs a <code>MBoundedRangeEvent</code> object.
     * @param source The object that changed the model.
     * @param model The model of the bounded range that changed.
     * @param what Determines what of the model changed.
     * @param previousValue The value of the model before the change.
     */
    public MBoundedRangeEvent(Object source, MBoundedRangeModel model, What what, double previousValue) {
        this.source = source;
        this.model = model;
        this.what = what;
        this.previousValue = previousValue;
    }

    /**
     * Returns the source object that changed the bounded range model. 
     *
     * @return The source object that changed the bounded range model. 
     */
    public Object getSource(){
        return source;
    }

    /**
     * Returns the model of the bounded range that changed.
     *
     * @return The model of the bounded range that changed.
     */
    public MBoundedRangeModel getModel(){
        return model;
    }

    /**
     * Determines what property of the model has changed.
     *
     * @return The property that has changed.
     */
    public What getWhat(){
        return what;
    }

    public double getPreviousValue() {
        return previousValue;
    }


    /**
     * Creates a string for debugging purposes.
     * @return The string representation of the object.
     */
    public String toString(){
        return getClass().getName() +
               "[source=" + source +   
               ",model=" + model +
               ",previousValue=" + previousValue +
               "]";
    }
    
}
