package com.daltevex.slider;

/**
 * Marks a class that turns input on a SliderView into changes of its model.
 */
public interface SliderController {
}
