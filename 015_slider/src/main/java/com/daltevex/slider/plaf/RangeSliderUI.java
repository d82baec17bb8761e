package com.daltevex.slider.plaf;

import com.daltevex.slider.range.JRangeSlider;
import com.daltevex.slider.range.RangeSliderModel;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.PanelUI;

/**
 * The look of a JRangeSlider. A look paints the track with the range, the thumb between the two
 * handles and each handle as an arrow button. Directions are 1 up, 2 down, 3 right and 4 left.
 */
public abstract class RangeSliderUI extends PanelUI {

    public abstract void paintRange(RangeSliderModel rangeSliderModel, JRangeSlider view, Graphics g, int orientation, Rectangle trackBounds, Rectangle thumbBounds);

    public abstract void paintThumb(JRangeSlider sliderView, Graphics g, int orientation, Rectangle thumbBounds);

    public abstract void paintArrowButton(JComponent sliderView, Graphics g, int direction, Rectangle bounds);
}
