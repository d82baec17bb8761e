package com.daltevex.slider;

import com.daltevex.slider.range.JRangeSlider;
import com.daltevex.util.math.histogram.Histogram;

import java.awt.Component;

/**
 * Supplies the component that a JRangeSlider paints over its track in place of the track itself.
 */
public interface HistogramRangeSliderRenderer {

    /**
     * @param histogram the histogram of the slider's model, possibly null
     * @return the component to paint, or null to paint nothing
     */
    Component getRangeSliderHistogramRendererComponent(JRangeSlider slider, Histogram histogram);
}
