package com.daltevex.slider.renderer;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.UIManager;

/**
 * Paints a range slider in the scroll bar and control colours of the current look and feel, which
 * the Windows look and feel takes from the system.
 */
public class WindowsJSliderRenderer extends MetalJSliderRenderer {

    public WindowsJSliderRenderer() {
        super(color("ScrollBar.track", SystemColor.scrollbar), color("ScrollBar.thumb", SystemColor.control),
                color("Button.background", SystemColor.control), color("controlDkShadow", SystemColor.controlDkShadow),
                color("controlLtHighlight", SystemColor.controlLtHighlight), color("controlText", SystemColor.controlText));
    }

    private static Color color(String key, Color fallback) {
        final Color color = UIManager.getColor(key);
        return color != null ? color : fallback;
    }
}
