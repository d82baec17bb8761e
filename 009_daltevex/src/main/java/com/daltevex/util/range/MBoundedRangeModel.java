package com.daltevex.util.range;

/**
 * A double-valued bounded range: a value and an extent between a minimum and a maximum. Setters
 * take the object that makes the change, which listeners find as the source of the event.
 */
public interface MBoundedRangeModel {
    double getValue();
    void setValue(Object source, double newValue);
    void setValue(Object source, double newValue, double newExtent);
    double getExtent();
    void setExtent(Object source, double newExtent);
    double getMinimum();
    double getMaximum();
    void setMinimum(Object source, double newMinimum);
    void setMaximum(Object source, double newMaximum);
    void setMinMax(Object source, double newMinimum, double newMaximum);
    void addBoundedRangeListener(MBoundedRangeListener boundedRangeListener);
    void removeBoundedRangeListener(MBoundedRangeListener boundedRangeListener);
}
