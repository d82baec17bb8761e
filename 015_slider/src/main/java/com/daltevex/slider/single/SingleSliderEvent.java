package com.daltevex.slider.single;

/**
 * Tells a SingleSliderListener that its model changed; the listener reads the new state from the
 * model.
 */
public class SingleSliderEvent {
}
