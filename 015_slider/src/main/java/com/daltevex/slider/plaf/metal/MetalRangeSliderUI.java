package com.daltevex.slider.plaf.metal;

import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The range slider in the colours of the current Metal theme.
 */
public class MetalRangeSliderUI extends BasicRangeSliderUI {

    public MetalRangeSliderUI() {
        backgroundControlColor = MetalLookAndFeel.getControl();
        thumbColor = MetalLookAndFeel.getPrimaryControl();
        backgroundColor = MetalLookAndFeel.getControl();
    }
}
