package com.daltevex.slider;

import com.daltevex.slider.range.RangeSliderModel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The view side of a range slider, as the controllers see it. The bounds getters return the same
 * live Rectangle instances on every call, because controllers compare them by identity.
 * Orientation 2 is vertical; any other value is horizontal.
 */
public interface SliderView {

    RangeSliderModel getRangeSliderModel();

    int getOrientation();

    Rectangle getTrackBounds();

    Rectangle getThumbBounds();

    Rectangle getMinBounds();

    Rectangle getMaxBounds();

    /**
     * @return the model offset from the minimum for a pixel offset along the slider
     */
    double toWorld(int value);

    /**
     * @return the length in pixels over which the values move
     */
    int getScreenRange();

    Component getComponent();

    void addMouseListener(MouseListener l);

    void addMouseMotionListener(MouseMotionListener l);
}
