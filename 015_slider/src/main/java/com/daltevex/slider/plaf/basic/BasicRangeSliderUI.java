package com.daltevex.slider.plaf.basic;

import com.daltevex.slider.plaf.RangeSliderUI;
import com.daltevex.slider.range.JRangeSlider;
import com.daltevex.slider.range.RangeSliderModel;
import com.daltevex.slider.renderer.JSliderRenderer;
import com.daltevex.slider.renderer.MetalJSliderRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Paints a JRangeSlider in three colours: the track in backgroundColor, the thumb in thumbColor
 * and the arrow buttons in backgroundControlColor. A histogram renderer set on the slider takes
 * the place of the track and the thumb. Looks that subclass this one set the colours in their
 * constructors.
 */
public class BasicRangeSliderUI extends RangeSliderUI {

    protected Color backgroundControlColor;
    protected Color thumbColor;
    protected Color backgroundColor;

    public BasicRangeSliderUI() {
        backgroundControlColor = color("control", SystemColor.control);
        thumbColor = color("ScrollBar.thumb", SystemColor.control);
        backgroundColor = color("ScrollBar.track", SystemColor.scrollbar);
    }

    /**
     * Runs while the slider is still being constructed, before it has a model.
     */
    public void installUI(JComponent c) {
        LookAndFeel.installColorsAndFont(c, "Panel.background", "Panel.foreground", "Panel.font");
    }

    /**
     * Paints the track, the thumb and then both arrow buttons, each pointing into the range. A
     * slider without a model or with an empty scale shows only its background.
     */
    public void paint(Graphics g, JComponent c) {
        final JRangeSlider slider = (JRangeSlider) c;
        final RangeSliderModel model = slider.getRangeSliderModel();
        if (model == null || model.getMaximum() == model.getMinimum()) {
            return;
        }
        paintRange(model, slider, g, slider.getOrientation(), slider.getTrackBounds(), slider.getThumbBounds());
        paintThumb(slider, g, slider.getOrientation(), slider.getThumbBounds());
        if (slider.getOrientation() == JSliderRenderer.VERTICAL) {
            paintArrowButton(slider, g, JSliderRenderer.SOUTH, slider.getMaxBounds());
            paintArrowButton(slider, g, JSliderRenderer.NORTH, slider.getMinBounds());
        } else {
            paintArrowButton(slider, g, JSliderRenderer.WEST, slider.getMaxBounds());
            paintArrowButton(slider, g, JSliderRenderer.EAST, slider.getMinBounds());
        }
    }

    public void paintRange(RangeSliderModel rangeSliderModel, JRangeSlider view, Graphics g, int orientation, Rectangle trackBounds, Rectangle thumbBounds) {
        if (!view.isPaintTrack()) {
            return;
        }
        if (view.getHistogramRenderer() != null) {
            final Component c = view.getHistogramRenderer().getRangeSliderHistogramRendererComponent(view, rangeSliderModel.getHistogram());
            if (c != null) {
                c.setSize(trackBounds.width, trackBounds.height);
                final Graphics g2 = g.create(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
                c.paint(g2);
                g2.dispose();
            }
        } else {
            getRenderer().paintRange(rangeSliderModel, view, g, orientation, trackBounds, thumbBounds);
        }
    }

    public void paintThumb(JRangeSlider sliderView, Graphics g, int orientation, Rectangle thumbBounds) {
        if (sliderView.isPaintThumb() && sliderView.getHistogramRenderer() == null) {
            getRenderer().paintThumb(sliderView, g, orientation, thumbBounds);
        }
    }

    public void paintArrowButton(JComponent sliderView, Graphics g, int direction, Rectangle bounds) {
        getRenderer().paintArrowButton(sliderView, g, direction, bounds);
    }

    private MetalJSliderRenderer getRenderer() {
        return new MetalJSliderRenderer(backgroundColor, thumbColor, backgroundControlColor,
                color("controlDkShadow", SystemColor.controlDkShadow), color("controlLtHighlight", SystemColor.controlLtHighlight),
                color("controlText", SystemColor.controlText));
    }

    private static Color color(String key, Color fallback) {
        final Color color = UIManager.getColor(key);
        return color != null ? color : fallback;
    }
}
