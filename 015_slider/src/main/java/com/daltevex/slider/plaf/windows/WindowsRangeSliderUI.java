package com.daltevex.slider.plaf.windows;

import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;

import java.awt.SystemColor;

/**
 * The range slider in the system's scroll bar colours, as the Windows look and feel shows them.
 */
public class WindowsRangeSliderUI extends BasicRangeSliderUI {

    public WindowsRangeSliderUI() {
        backgroundControlColor = SystemColor.control;
        thumbColor = SystemColor.control;
        backgroundColor = SystemColor.scrollbar;
    }
}
