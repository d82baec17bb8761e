package com.daltevex.slider.single;

/**
 * A single value, with an extent, on a scale from a minimum to a maximum.
 */
public interface SingleSliderModel {

    double getValue();

    double getExtent();

    void setValue(double value);

    double getMinimum();

    double getMaximum();

    void setMinMax(double min, double max);

    void setMinimum(Object source, double min);

    void setMaximum(Object source, double max);

    void addSliderListener(SingleSliderListener sliderListener);

    void removeSliderListener(SingleSliderListener sliderListener);
}
