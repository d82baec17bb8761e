package com.daltevex.slider.single;

/**
 * Listener for changes of a SingleSliderModel.
 */
public interface SingleSliderListener {

    void sliderChanged(SingleSliderEvent e);
}
