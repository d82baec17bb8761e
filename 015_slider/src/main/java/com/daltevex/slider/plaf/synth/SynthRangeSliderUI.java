/*
 * Paints a range slider with images from the Synthetica look and feel: the track, each thumb with
 * a centered grip, and the arrow buttons, each drawn through ImagePainter from image paths held as
 * UIManager values. Lookups go through get, which prefers a key suffixed with the component's name
 * and falls back to the plain key, so one named slider can use its own images. When the slider has
 * a histogram renderer, that renderer's component replaces the track and no thumbs are drawn.
 */
package com.daltevex.slider.plaf.synth;

import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;
import com.daltevex.slider.range.JRangeSlider;
import com.daltevex.slider.range.RangeSliderModel;
import com.daltevex.slider.renderer.JSliderRenderer;
import com.daltevex.synthetica.ImagePainter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.SynthConstants;

public class SynthRangeSliderUI extends BasicRangeSliderUI {

    /**
     * Shared instance that createUI returns for every component, so anything stored in its fields,
     * such as the colors set in the constructor, applies to all sliders using this UI.
     */
    private static final SynthRangeSliderUI rangeSliderUI = new SynthRangeSliderUI();

    public SynthRangeSliderUI() {
        backgroundControlColor = new Color(189,218,240);
        thumbColor = new Color(189,218,240);
        backgroundColor = new Color(220,235,246);
    }

    /**
     * Ignores the component and hands back the shared instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return rangeSliderUI;
    }

    /**
     * Draws nothing unless the slider paints its track. A histogram renderer, when set, supplies a
     * component that is sized to the track and painted. Otherwise the track image for the slider's
     * orientation is stretched over trackBounds, with the same insets for source and destination.
     * thumbBounds is not used here.
     */
    @Override
    public void paintRange(RangeSliderModel rangeSliderModel, JRangeSlider view, Graphics g, int orientation, Rectangle trackBounds, Rectangle thumbBounds) {
        if (view.isPaintTrack()) {
            if (view.getHistogramRenderer() != null) {
                final Component c = view.getHistogramRenderer().getRangeSliderHistogramRendererComponent(view, rangeSliderModel.getHistogram());
                if (c != null) {
                    c.setSize(trackBounds.width, trackBounds.height);
                    // The child graphics has its origin at the track's corner and is clipped to
                    // it, so the component paints at 0,0; disposing it releases only the copy and
                    // leaves g usable for later painting.
                    final Graphics g2 = g.create(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
                    c.paint(g2);
                    g2.dispose();
                }
            } else {
                Insets sInsets, dInsets;
                String imagePath = "Synthetica.scrollBarTrack";
                sInsets = getInsets("Synthetica.scrollBarTrack.background.insets", view);
                dInsets = sInsets;
                // A horizontal slider uses the ".x" track keys and a vertical one (2) uses ".y".
                if (view.getOrientation() != JSliderRenderer.VERTICAL) {
                    imagePath = imagePath + ".x.background";
                } else {
                    imagePath = imagePath + ".y.background";
                }
                // Resolves the key to an image path, trying the name-specific key first; with no
                // value under either key the track is not drawn.
                imagePath = getString(imagePath, view);
                int x, y, w, h;
                x = trackBounds.x;
                y = trackBounds.y;
                w = trackBounds.width;
                h = trackBounds.height;
                if( imagePath != null) {
                    ImagePainter itp = new ImagePainter(g, x, y, w, h, imagePath, sInsets, dInsets, 0, 0);
                    itp.draw();
                }
            }
        }
    }

    /**
     * Returns without drawing when thumbs are turned off, a histogram renderer is set, the bounds
     * are empty or the slider is disabled. Otherwise it stretches the thumb background image over
     * thumbBounds, then draws the grip image at its natural size, centered in the thumb.
     */
    @Override
    public void paintThumb(JRangeSlider sliderView, Graphics g, int orientation, Rectangle thumbBounds) {
        if (sliderView.isPaintThumb() == false || sliderView.getHistogramRenderer() != null) {
            return;
        }
        if ( thumbBounds.isEmpty() || !sliderView.isEnabled() ) {
            return;
        }
        int x, y, w, h;
        x = thumbBounds.x;
        y = thumbBounds.y;
        w = thumbBounds.width;
        h = thumbBounds.height;
        int state = 0;
        int cycles, delay;
        int type;
        boolean hover = (state & SynthConstants.MOUSE_OVER) > 0;
        Insets sInsets, dInsets;
        String gripPath = null;
        sInsets = SyntheticaLookAndFeel.getInsets("Synthetica.scrollBarThumb.background.insets", sliderView);
        dInsets = sInsets;
        String imagePath = "Synthetica.scrollBarThumb";
        if (orientation != JSliderRenderer.VERTICAL) {
            gripPath = imagePath + ".x.grip";
            imagePath = imagePath + ".x.background";
        } else {
            gripPath = imagePath + ".y.grip";
            imagePath = imagePath + ".y.background";
        }
        if (hover) {
            imagePath = imagePath + ".hover";
        }
        imagePath =  SyntheticaLookAndFeel.getString(imagePath, sliderView);

        // Animation settings come from UI keys with defaults of 1 cycle and a 50 ms delay; the
        // type defaults to 1 for the hover keys and 2 otherwise.
        if (hover) {
            cycles = SyntheticaLookAndFeel.getInt("Synthetica.scrollBarThumb" + ".hover.animation.cycles", sliderView, 1);
            delay = SyntheticaLookAndFeel.getInt("Synthetica.scrollBarThumb" + ".hover.animation.delay", sliderView, 50);
            type = SyntheticaLookAndFeel.getInt("Synthetica.scrollBarThumb" + ".hover.animation.type", sliderView, 1);
        }
        else {
            cycles = SyntheticaLookAndFeel.getInt("Synthetica.scrollBarThumb" + ".animation.cycles", sliderView, 1);
            delay = SyntheticaLookAndFeel.getInt("Synthetica.scrollBarThumb" + ".animation.delay", sliderView, 50);
            type = SyntheticaLookAndFeel.getInt("Synthetica.scrollBarThumb" + ".animation.type", sliderView, 2);
        }

        if(imagePath != null) {
            ImagePainter itp = new ImagePainter(sliderView, cycles, delay, type, state, g, x, y, w, h, imagePath, sInsets, dInsets, 0, 0);
            itp.draw();
        }

        // The grip key resolves to a resource path loaded relative to the SyntheticaLookAndFeel
        // class; with no value the grip is skipped.
        gripPath =  SyntheticaLookAndFeel.getString(gripPath, sliderView);
        if (gripPath == null) {
            return;
        }
        Image image = new ImageIcon(SyntheticaLookAndFeel.class.getResource(gripPath)).getImage();

        int gripWidth = image.getWidth(null);
        int gripHeight = image.getHeight(null);

        // center in the thumb
        int xPos = x+(w-gripWidth)/2;
        int yPos = y+(h-gripHeight)/2;
        // The grip is left out unless the thumb's length along the slider exceeds the grip by more
        // than 4 pixels: a horizontal thumb 20 wide with a 16-wide grip gives 20-4 <= 16 and draws
        // no grip, while a width of 30 draws it at x+7.
        if (orientation != JSliderRenderer.VERTICAL && w-4 <= gripWidth) {
            return;
        }
        if (orientation == JSliderRenderer.VERTICAL && h-4 <= gripHeight) {
            return;
        }
        g.drawImage(image, xPos, yPos, null);

    }

    /**
     * Picks keys by direction: north and south use the y arrow-button background, east and west
     * the x one. The background is drawn first, then the arrow over the same bounds, both with the
     * scroll-bar thumb insets. A RuntimeException while drawing the arrow is caught, so the
     * background stays drawn.
     */
    @Override
    public void paintArrowButton(JComponent sliderView, Graphics g, int direction, Rectangle bounds) {
        int x, y, w, h;

        x = bounds.x;
        y = bounds.y;
        w = bounds.width;
        h = bounds.height;

        String background = "";
        String imagePath = "Synthetica.scrollBarThumb";
        Insets sInsets = SyntheticaLookAndFeel.getInsets("Synthetica.scrollBarThumb.background.insets", sliderView);
        Insets dInsets = sInsets;

        switch (direction) {
            case JSliderRenderer.NORTH:
                background = "Synthetica.arrowButton.y.background";
                imagePath = "Synthetica.arrow.up";
                break;
            case JSliderRenderer.SOUTH:
                background = "Synthetica.arrowButton.y.background";
                imagePath = "Synthetica.arrow.down";
                break;
            case JSliderRenderer.EAST:
                background = "Synthetica.arrowButton.x.background";
                imagePath = "Synthetica.arrow.right";
                break;
            case JSliderRenderer.WEST:
                background = "Synthetica.arrowButton.x.background";
                imagePath = "Synthetica.arrow.left";
                break;
        }

        imagePath =  SyntheticaLookAndFeel.getString(imagePath, sliderView);
        background =  SyntheticaLookAndFeel.getString(background, sliderView);

        if(background != null) {
            ImagePainter itp = new ImagePainter(g, x, y, w, h, background, sInsets, dInsets, 0, 0);
            itp.draw();
        }
        if(imagePath != null) {
            try {
                ImagePainter itp = new ImagePainter(g, x, y, w, h, imagePath, sInsets, dInsets, 0, 0);
                itp.draw();
            } catch (RuntimeException e) {

            }
        }
    }

    /**
     * Casts whatever get finds, so a value of another type under the key throws
     * ClassCastException, while a missing value comes back as null.
     */
    public static String getString(String key, Component comp) {
        return (String) get(key, comp);
    }

    public static Insets getInsets(String key, Component comp) {
        return (Insets) get(key, comp);
    }

    /**
     * Tries key + "." + the component's name first and falls back to the plain key when the
     * component has no name or the named key has no value. For a slider named "zoom",
     * Synthetica.scrollBarTrack.x.background is first looked up as
     * Synthetica.scrollBarTrack.x.background.zoom.
     */
    public static Object get(String key, Component comp) {
        String name = comp.getName();
        if (name == null) {
            return UIManager.get(key);
        }
        Object o = UIManager.get(key + "." + name);
        if (o != null) {
            return o;
        }
        return UIManager.get(key);
    }
}
