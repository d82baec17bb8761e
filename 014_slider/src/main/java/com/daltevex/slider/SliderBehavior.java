package com.daltevex.slider;

/**
 * Receives what SwingSliderController makes of the mouse: steps from presses on the track and new
 * values from drags of the range or of one handle.
 */
public interface SliderBehavior {

    void stepMinPressed();

    void stepMaxPressed();

    void rangeMoved(double lowerValue, double upperValue);

    void minMoved(double lowerValue);

    void maxMoved(double upperValue);
}
