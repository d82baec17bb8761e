/*
 * Double-valued bounded range whose setters each take a source object; MBoundedRangeAdapter passes
 * itself as that source and scales these values onto 1000 integer steps for Swing.
 */
package com.daltevex.slider;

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
    /**
     * The adapter registers here to turn every change into a ChangeEvent.
     */
    void addBoundedRangeListener(MBoundedRangeListener boundedRangeListener);
    void removeBoundedRangeListener(MBoundedRangeListener boundedRangeListener);
}
