package com.daltevex.slider.range;

/**
 * Listener for changes of a RangeSliderModel: of the selected range, or of the scale.
 */
public interface RangeSliderListener {

    void sliderChanged(RangeSliderEvent e);

    void sliderScaleChanged(RangeSliderEvent e);
}
